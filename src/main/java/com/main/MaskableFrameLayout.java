package com.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose children show only through the opaque shape of a mask drawable.
 */
public class MaskableFrameLayout extends FrameLayout {
    public Drawable mask;
    public Paint maskPaint;

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(int drawableRes) {
        setMask(getContext().getDrawable(drawableRes));
    }

    public void setMask(Drawable drawable) {
        this.mask = drawable;
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The children are drawn into an offscreen layer. The mask goes into a second layer
        // whose paint composites it onto the first with DST_IN, which keeps the children's
        // pixels only where the mask is opaque.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        if (mask != null) {
            canvas.saveLayer(0, 0, width, height, maskPaint);
            mask.setBounds(0, 0, width, height);
            mask.draw(canvas);
        }
        canvas.restoreToCount(layer);
    }
}

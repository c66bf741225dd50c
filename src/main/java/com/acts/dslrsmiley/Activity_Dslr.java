package com.acts.dslrsmiley;

import android.graphics.Bitmap;

/**
 * The same screen as Activity_Smiley, showing the pair that Activity_Slash's DSLR pick fills.
 */
public class Activity_Dslr extends Activity_Smiley {
    public static Bitmap sourceBitmap, foregroundBitmap;

    @Override
    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    @Override
    public Bitmap getForegroundBitmap() {
        return foregroundBitmap;
    }
}

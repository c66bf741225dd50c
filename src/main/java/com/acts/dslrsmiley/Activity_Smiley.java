package com.acts.dslrsmiley;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import app.listeners.ImageTouchListener;

import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

/**
 * Shows the picked photo with the cut-out over it; the cut-out can be dragged. Activity_Slash
 * fills the two static fields before it starts this screen.
 */
public class Activity_Smiley extends Activity {
    public static Bitmap sourceBitmap, foregroundBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiley);

        // A null bitmap leaves its view empty.
        ((ImageView) findViewById(R.id.imgSource)).setImageBitmap(getSourceBitmap());
        ImageView imgForeground = findViewById(R.id.imgForeground);
        imgForeground.setImageBitmap(getForegroundBitmap());
        imgForeground.setOnTouchListener(new ImageTouchListener());
    }

    // Static fields belong to the class that declares them, so Activity_Dslr overrides these
    // two to read its own pair.
    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public Bitmap getForegroundBitmap() {
        return foregroundBitmap;
    }
}

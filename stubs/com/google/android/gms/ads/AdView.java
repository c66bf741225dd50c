/* Stand-in for the ads SDK's banner view: an empty FrameLayout that loads nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import b.d.b.a.a.e_2;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Destroys the banner: there is nothing to release. */
    public void a() {
    }

    /** Loads a banner: nothing is loaded. */
    public void b(e_2 request) {
    }
}

package com.adsui.listeners;

import android.app.Activity;

import b.d.b.a.a.w.b_2;
import b.d.b.a.a.w.c_2;

/**
 * Receives the end of the ad SDK's initialization; nothing waits for it.
 */
public class AdsInitListener implements c_2 {

    public AdsInitListener(Activity activity) {
    }

    @Override
    public void a(b_2 status) {
    }
}

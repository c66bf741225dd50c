package com.adsui.listeners;

import android.app.Activity;

import b.d.b.a.a.q;

/**
 * Video events of a native ad's media; the screens do nothing on them.
 */
public class NativeVideoCallbacks extends q.a {

    public NativeVideoCallbacks(Activity activity) {
    }
}

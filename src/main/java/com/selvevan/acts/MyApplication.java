/*
 * Stores values in the default shared preferences only when their key is still absent, so the
 * first value is kept: the time of the first application start, and a referrer click date passed
 * to the static helper.
 */
package com.selvevan.acts;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        final SharedPreferences defaultSharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (!defaultSharedPreferences.contains(FIRST_LAUNCH)) {
            // getTime gives milliseconds since the epoch, and apply writes without blocking.
            defaultSharedPreferences.edit().putLong(FIRST_LAUNCH, new Date().getTime()).apply();
        }
    }

    private static final String REFERRER_DATE = "REFERRER_DATE";
    private static final String FIRST_LAUNCH = "FIRST_LAUNCH";

    public static void storeReferrerDate(Context context, long referrerClickDate) {
        final SharedPreferences defaultSharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (!defaultSharedPreferences.contains(REFERRER_DATE)) {
            defaultSharedPreferences.edit().putLong(REFERRER_DATE, referrerClickDate).apply();
        }
    }
}

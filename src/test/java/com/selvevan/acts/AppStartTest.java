/*
 * Checks two first-value-wins rules that the app applies to the default shared preferences. First,
 * FIRST_LAUNCH is set when the app starts, and a later onCreate leaves an existing value alone.
 * Second, REFERRER_DATE keeps the first date it is given.
 */
package com.selvevan.acts;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    // App start: the first launch time is written once and a later onCreate keeps it.
    @Test
    public void firstLaunchIsWrittenOnceAndKept() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        long first = prefs.getLong("FIRST_LAUNCH", -1);
        // The stored time must lie within a minute of now, so the -1 default for a missing key
        // fails; the minute covers the gap between application start and this check.
        assertTrue("FIRST_LAUNCH recorded at start", Math.abs(System.currentTimeMillis() - first) < 60_000);

        // commit writes synchronously, so 1234 is already stored when onCreate runs again and
        // finds the key present.
        prefs.edit().putLong("FIRST_LAUNCH", 1234L).commit();
        app.onCreate();
        assertEquals(1234L, prefs.getLong("FIRST_LAUNCH", -1));
    }

    // storeReferrerDate keeps only the first date it is given.
    @Test
    public void referrerDateKeepsTheFirst() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        MyApplication.storeReferrerDate(app, 100L);
        MyApplication.storeReferrerDate(app, 200L);
        assertEquals(100L, PreferenceManager.getDefaultSharedPreferences(app).getLong("REFERRER_DATE", -1));
    }
}

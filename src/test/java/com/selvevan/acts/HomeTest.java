/*
 * Exercises the home screen in Activity_Slash. It covers header sizing and the background copy at
 * start, and the storage-permission gate on Drip and Creation. It also covers the picker or
 * offline dialog on Emoji and DSLR, and the back/exit panel. Each test builds its own activity
 * with Robolectric's setup, which runs create, start and resume. waitFor, from DripEditorTest,
 * polls for results that come from background work.
 */
package com.selvevan.acts;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.main.Activity_Drip;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;

import base.app.util.AppGlobals;

import static com.main.DripEditorTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    // Home: the header is 720/800 of the width, and the background zips are copied into the
    // app folder in the background.
    @Test
    public void headerIsSizedAndBackgroundsAreCopied() throws Exception {
        // Deleted first, so the later size match proves a copy made by this start rather than a
        // leftover file.
        File zip = new File(AppGlobals.appDirectory, "squarbg.zip");
        zip.delete();
        Activity_Slash home = Robolectric.buildActivity(Activity_Slash.class).setup().get();

        int width = home.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = home.findViewById(R.id.img_bg).getLayoutParams();
        assertEquals(width, params.width);
        // For example, a width of 480 gives 480*720/800 = 432, using integer division the same way
        // the test computes it.
        assertEquals(width * 720 / 800, params.height);

        InputStream asset = home.getAssets().open("background/squarbg.zip");
        // available() serves as the asset's full length here; the copy counts as done once the
        // file reaches that size.
        long size = asset.available();
        asset.close();
        // Polled because the copy runs off the main thread, so the file may be only partly written
        // when first checked.
        waitFor(() -> zip.length() == size);
    }

    // Drip and Creation only ask for the storage permission until it is granted, then open.
    @Test
    public void dripAndCreationNeedThePermission() {
        Activity_Slash home = null;
        ShadowActivity shadow = null;
        for (int id : new int[] {R.id.ivEditorDrip, R.id.ivEditorCreation}) {
            // A fresh activity per button, so each one starts without the permission and with an
            // empty start queue.
            home = Robolectric.buildActivity(Activity_Slash.class).setup().get();
            shadow = shadowOf(home);
            home.findViewById(id).performClick();
            // Both buttons ask with request code 1.
            assertEquals(1, shadow.getLastRequestedPermission().requestCode);
            // Only the permission request is started.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
            assertNull(shadow.getNextStartedActivity());
        }

        // The grant goes to the application, so it also holds for the last activity built in the
        // loop, which the clicks below use.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.ivEditorDrip).performClick();
        assertEquals(Activity_Drip.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ivEditorCreation).performClick();
        assertEquals(Activity_Creation.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    // Emoji and DSLR open the photo picker with their request codes, or the data-connection
    // dialog when offline.
    @Test
    public void emojiAndDslrOpenThePickerOrTheOfflineDialog() {
        Activity_Slash home = Robolectric.buildActivity(Activity_Slash.class).setup().get();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity shadow = shadowOf(home);
        // Each pair is a button id and the request code its pick must carry: 2040 for Emoji, 2030
        // for DSLR.
        int[][] buttons = {{R.id.ivEditorEmoji, 2040}, {R.id.ivEditorDSLR, 2030}};
        for (int[] button : buttons) {
            home.findViewById(button[0]).performClick();
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            assertEquals(button[1], started.requestCode);
            assertEquals(Intent.ACTION_PICK, started.intent.getAction());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.getData());
        }

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int[] button : buttons) {
            home.findViewById(button[0]).performClick();
            // Offline, nothing is started for a result; the dialog shows instead.
            assertNull(shadow.getNextStartedActivityForResult());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Dismissal can be posted to the main looper, so the looper is idled before checking
            // that the dialog is gone.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }

    // Back shows the exit panel; its Back hides it and its Exit finishes the screen.
    @Test
    public void backShowsTheExitPanel() {
        Activity_Slash home = Robolectric.buildActivity(Activity_Slash.class).setup().get();
        View panel = home.findViewById(R.id.ads_layout);
        // The panel starts INVISIBLE rather than GONE, and its Back button returns it to
        // INVISIBLE.
        assertEquals(View.INVISIBLE, panel.getVisibility());

        home.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        home.findViewById(R.id.btnAdsBack).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // The panel's Back only hides the panel; the screen stays open.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        home.findViewById(R.id.btnAdsExit).performClick();
        assertTrue(home.isFinishing());
    }
}

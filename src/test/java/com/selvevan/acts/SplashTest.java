/*
 * Drives the splash activity under Robolectric and checks it through its shadows: the splash
 * picture's size, the permission request and what follows it, the two buttons of the denial
 * dialog, and the update receiver's registration across pause and resume. Each test builds a fresh
 * activity with setup(), which runs the lifecycle up to resumed, so the receiver is already
 * registered before any check. The shadows record requests and started intents without showing
 * anything, and the tests read them back in order. The third test reads a_2's receiver and action
 * maps directly, because a_2.a returns one shared instance.
 */
package com.selvevan.acts;

import android.Manifest;
import android.app.Dialog;
import android.view.ViewGroup;

import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import a.p.a.a_2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The single permission, used both to check the request and to grant it.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The action of the intent that Activity.requestPermissions starts for the system permission
     * screen.
     */
    private static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS";

    // Splash: the picture is sized 480:800 to the width; Go asks for the permission until it is
    // granted, then opens the home screen and finishes.
    @Test
    public void goNeedsPermissionThenOpensHome() {
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        int width = splash.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = splash.findViewById(R.id.splash_screen).getLayoutParams();
        assertEquals(width, params.width);
        // The height follows from integer division, so a width of 320 gives 320*800/480 = 533.
        assertEquals(width * 800 / 480, params.height);

        ShadowActivity shadow = shadowOf(splash);
        splash.findViewById(R.id.imageViewbtn_go).performClick();
        // The request code must be 1, the same code the denial test passes back.
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadow.getLastRequestedPermission().requestedPermissions);
        // The request itself shows as the permission screen's intent; nothing else is started.
        assertEquals(ASK, shadow.getNextStartedActivity().getAction());
        // Reading the permission intent removed it from the queue, so null here means the home
        // screen was not started while permission was missing.
        assertNull(shadow.getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // After the grant, the permission check passes, so the second click takes the granted
        // branch.
        shadowOf(splash.getApplication()).grantPermissions(STORAGE);
        splash.findViewById(R.id.imageViewbtn_go).performClick();
        assertEquals(Activity_Slash.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // A denied answer shows the permission dialog: permission6 asks again (code 1), permission7
    // closes the screen.
    @Test
    public void deniedAnswerShowsPermissionDialog() {
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        // -1 is PackageManager.PERMISSION_DENIED, with one entry for the one permission.
        int[] denied = {-1};

        // Calling the callback directly stands for the user's answer, without going through the
        // system screen.
        splash.onRequestPermissionsResult(1, STORAGE, denied);
        // getLatestDialog returns the dialog shown most recently, so the lookup after the second
        // denial finds the new dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.permission6).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertFalse(splash.isFinishing());

        splash.onRequestPermissionsResult(1, STORAGE, denied);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.permission7).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
    }

    // Resume adds the update receiver's record to the local broadcast manager; pause removes it.
    @Test
    public void resumeAndPauseRegisterTheUpdateReceiver() {
        ActivityController<Activity_Splash> controller = Robolectric.buildActivity(Activity_Splash.class).setup();
        Activity_Splash splash = controller.get();
        a_2 manager = a_2.a(splash);

        // Each registration adds one record, so a registration made twice without unregistering
        // would give a size of 2.
        assertEquals(1, manager.b.get(splash.updateReceiver).size());
        a_2.c_2 record = manager.b.get(splash.updateReceiver).get(0);
        assertTrue(record.a.hasAction("ACTION_UPDATE_DATA"));
        assertTrue(manager.c.get("ACTION_UPDATE_DATA").contains(record));

        controller.pause();
        // Pause removes the receiver's key entirely, not only the contents of its list.
        assertNull(manager.b.get(splash.updateReceiver));
        assertTrue(record.d);
        ArrayList<a_2.c_2> byAction = manager.c.get("ACTION_UPDATE_DATA");
        // Both outcomes pass: the action's list may be gone or may hold only other records.
        assertTrue(byAction == null || !byAction.contains(record));

        controller.resume();
        assertEquals(1, manager.b.get(splash.updateReceiver).size());
        controller.pause();
    }
}

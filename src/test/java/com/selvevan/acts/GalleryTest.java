/*
 * Checks the saved-creations grid. It is empty while the save folder does not exist, it reloads on
 * resume after PNGs appear, and a tap on an item opens the result screen with that file's path.
 * The folder is the external-storage directory named by save_image_path; tearDown empties it and
 * resets Glide between tests.
 */
package com.selvevan.acts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.save_image_path));

    @After
    public void tearDown() {
        // listFiles gives null when the folder was never created, hence the check.
        File[] files = folder.listFiles();
        if (files != null) for (File f : files) f.delete();
        Glide.tearDown();
    }

    private String savePng(String name) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The contents don't matter; a blank 8x8 PNG only has to exist and decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    // saved creations fill the grid (again on resume), and a tap opens the result screen.
    @Test
    public void listsSavedCreationsAndOpensOne() throws Exception {
        ActivityController<Activity_Creation> controller = Robolectric.buildActivity(Activity_Creation.class).setup();
        Activity_Creation activity = controller.get();
        GridView grid = activity.findViewById(R.id.albums1);
        assertEquals(0, grid.getAdapter().getCount()); // no folder yet: an empty grid

        folder.mkdirs();
        String first = savePng("one.png");
        String second = savePng("two.png");
        // Pausing and resuming makes the screen read the folder again; idling the main looper lets
        // posted work and layout finish so the grid has children.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        grid = activity.findViewById(R.id.albums1);
        assertEquals(2, grid.getAdapter().getCount());
        // The child count is checked as well as the adapter count because the clicks below need
        // real child views.
        assertEquals(2, grid.getChildCount());
        HashSet<String> opened = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(i).findViewById(R.id.ivGalleryItem).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Activity_Last.class.getName(), started.getComponent().getClassName());
            opened.add(started.getStringExtra("path"));
        }
        // Compared as a set because the test does not fix the order in which the grid lists the
        // two files.
        assertEquals(new HashSet<>(Arrays.asList(first, second)), opened);
    }
}

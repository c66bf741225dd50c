/*
 * Drives the home screen's photo path: a pick result is decoded to a scaled bitmap, cut out,
 * cropped to its content and handed to the emoji or DSLR screen through static bitmap fields.
 * PhotoProvider answers the content Uri of a picked photo so the screen can resolve it to a file
 * path on external storage. setUp registers the provider before building the activity, and
 * tearDown destroys the activity, resets Glide and clears the static bitmaps and selected Uri so
 * no test sees another's state. The last three tests call cropToContent and loadScaledImage
 * directly.
 */
package com.selvevan.acts;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.acts.dslrsmiley.Activity_Dslr;
import com.acts.dslrsmiley.Activity_Smiley;
import com.bumptech.glide.Glide;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CutoutTest {
    /**
     * PhotoProvider is registered under this authority; photo() appends the file's absolute path
     * to it, so the Uri path is the file path itself.
     */
    public static final String AUTHORITY = "com.selvevan.acts.testphotos";

    /** Plays the photo picker's part: the "_data" column holds the Uri's path, a file path; a
     *  path with no file gives no row. */
    public static class PhotoProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            // A missing file is reported as an empty cursor, not null;
            // pickWithoutFilePathAsksForPhoto depends on that.
            if (new File(uri.getPath()).exists()) cursor.addRow(new Object[] {uri.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/*"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private ActivityController<Activity_Slash> controller;
    private Activity_Slash home;

    @Before
    public void setUp() {
        // Registered before the activity is built, so any query made during setup already
        // resolves.
        Robolectric.setupContentProvider(PhotoProvider.class, AUTHORITY);
        controller = Robolectric.buildActivity(Activity_Slash.class).setup();
        home = controller.get();
    }

    @After
    public void tearDown() {
        // Runs the remaining lifecycle steps so each test ends with a destroyed activity before
        // Glide is reset.
        controller.pause().stop().destroy();
        Glide.tearDown();
        // These static fields outlive the activity; without clearing them, the next test could
        // read this test's bitmaps.
        Activity_Smiley.sourceBitmap = Activity_Smiley.foregroundBitmap = null;
        Activity_Dslr.sourceBitmap = Activity_Dslr.foregroundBitmap = null;
        Activity_Slash.selectedImageUri = null;
    }

    /** Draws a photo: flat background, a red box from (left, top) to (right, bottom). */
    private static Uri photo(String name, int w, int h, int left, int top, int right, int bottom) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(30, 90, 200));
        Paint red = new Paint();
        red.setColor(Color.RED);
        canvas.drawRect(left, top, right, bottom, red);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Names ending in .png are written losslessly, so the flat colours stay exact;
            // anything else becomes JPEG at quality 95, which the EXIF rotation test then edits.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.parse("content://" + AUTHORITY + file.getAbsolutePath());
    }

    // Emoji and DSLR: a picked photo is scaled, cut out and cropped, and the matching screen
    // opens with its foregroundBitmap set.
    @Test
    public void pickedPhotoIsCutOutAndOpensItsScreen() throws Exception {
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 200x300 photo with a 100x140 red box from (50,80) to (150,220); the rest is the blue
        // background that the cut-out should remove.
        Uri uri = photo("pick.png", 200, 300, 50, 80, 150, 220);
        ShadowActivity shadow = shadowOf(home);
        // Both buttons run against one activity, so each pass takes its own started intents off
        // the shadow's queue.
        for (boolean emoji : new boolean[] {true, false}) {
            home.findViewById(emoji ? R.id.ivEditorEmoji : R.id.ivEditorDSLR).performClick();
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            // Returning a result for the same intent invokes onActivityResult with the photo Uri,
            // which starts the load and cut-out.
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

            assertTrue(home.maxWidth > 0 && home.maxHeight > 0);
            Class<?> screen = emoji ? Activity_Smiley.class : Activity_Dslr.class;
            assertEquals(screen.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            Bitmap foreground = emoji ? Activity_Smiley.foregroundBitmap : Activity_Dslr.foregroundBitmap;
            // assertSame shows that the editor screen gets the very bitmap the home screen built.
            assertSame(home.foregroundBitmap, foreground);
            // Background cut away, the red box kept, and the cut-out cropped to the box.
            assertEquals(0, Color.alpha(foreground.getPixel(0, 0)));
            Bitmap cutout = home.cutoutBitmap;
            assertEquals(Color.RED, cutout.getPixel(cutout.getWidth() / 2, cutout.getHeight() / 2));
            // The box is 100 of 200 pixels wide, so the crop should be half the scaled width; a
            // delta of 3 allows for scaling and edge rounding.
            assertEquals(home.scaledBitmap.getWidth() / 2, cutout.getWidth(), 3);
            // The box is 140 of 300 pixels high, so the crop must be shorter than the whole
            // foreground.
            assertTrue(cutout.getHeight() < foreground.getHeight());
        }
    }

    // A pick that gives no file path asks for a photo again and takes the wait dialog down.
    @Test
    public void pickWithoutFilePathAsksForPhoto() {
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.ivEditorEmoji).performClick();
        // The path /missing.png has no file, so PhotoProvider returns no row and the screen gets
        // no file path.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + AUTHORITY + "/missing.png")));
        // With no path, nothing is decoded, the wait dialog is down, a toast asks for a photo
        // again, and no editor screen starts.
        assertNull(home.scaledBitmap);
        assertFalse(home.progressDialog.isShowing());
        assertEquals(home.getString(R.string.str_sel_bg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // cropToContent: content from (x1,y1) to (x2,y2) gives a bitmap of (x2-x1+1)x(y2-y1+1) from
    // that corner; a fully transparent bitmap is returned as it is.
    @Test
    public void cropToContentBounds() {
        Bitmap source = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        // An all-transparent 20x30 bitmap has no content, so the same instance comes back.
        assertSame(source, Activity_Slash.cropToContent(home, source));

        source.setPixel(3, 5, Color.RED);
        source.setPixel(12, 17, Color.BLUE);
        // Content spans x 3..12 and y 5..17, so the width is 12-3+1 = 10 and the height is 17-5+1
        // = 13, with red at the new (0,0) and blue at (9,12).
        Bitmap crop = Activity_Slash.cropToContent(home, source);
        assertEquals(10, crop.getWidth());
        assertEquals(13, crop.getHeight());
        assertEquals(Color.RED, crop.getPixel(0, 0));
        assertEquals(Color.BLUE, crop.getPixel(9, 12));
    }

    // loadScaledImage: a large photo is decoded down to fit within twice the parent size.
    @Test
    public void loadScaledImageFitsTwiceTheParent() throws Exception {
        // A 3000x1000 photo whose box is tiny, so only its 3:1 shape matters to the checks.
        Activity_Slash.selectedImageUri = photo("large.png", 3000, 1000, 0, 0, 10, 10);
        home.loadScaledImage();
        Bitmap scaled = home.scaledBitmap;
        assertTrue(home.maxWidth > 0 && home.maxHeight > 0);
        // For a 3:1 photo the width is the binding side, so it lands on twice maxWidth within one
        // pixel while the height stays under its limit.
        assertEquals(2 * home.maxWidth, scaled.getWidth(), 1);
        assertTrue(scaled.getHeight() <= 2 * home.maxHeight);
        // The ratio check shows that both sides shrink by the same factor.
        assertEquals(3.0, (double) scaled.getWidth() / scaled.getHeight(), 0.05);
    }

    // loadScaledImage: a JPEG with EXIF ROTATE_90 comes out turned, width and height swapped.
    @Test
    public void loadScaledImageFollowsExifRotation() throws Exception {
        // The left half (x 0..150) is red and the right half is blue, 300x200.
        Activity_Slash.selectedImageUri = photo("plain.jpg", 300, 200, 0, 0, 150, 200);
        home.loadScaledImage();
        Bitmap plain = home.scaledBitmap;

        Uri rotated = photo("rotated.jpg", 300, 200, 0, 0, 150, 200);
        // The same picture with only its EXIF orientation changed, so any difference from the
        // plain result comes from rotation.
        ExifInterface exif = new ExifInterface(rotated.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Activity_Slash.selectedImageUri = rotated;
        home.loadScaledImage();
        Bitmap turned = home.scaledBitmap;

        assertEquals(plain.getWidth(), turned.getHeight());
        assertEquals(plain.getHeight(), turned.getWidth());
        // Turned clockwise: the red left half is now the top.
        int top = turned.getPixel(turned.getWidth() / 2, 2);
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 60);
    }
}

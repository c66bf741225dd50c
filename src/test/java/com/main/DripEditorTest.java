/*
 * Tests Activity_Drip under Robolectric. It covers opening with three Glide images and the mask,
 * and a picked photo being cut out, saved and shown. It also covers a pick with no file path,
 * saves that fail because a plain file blocks the target folder, offline behaviour, the erase list
 * of saved cut-outs, the saved JPEG result and cropToContent's bounds. Photos reach the editor
 * through CutoutTest.PhotoProvider as content URIs whose path is the file's path. waitFor is also
 * used by DownloadTest and PacksTest for their background work.
 */
package com.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvevan.acts.Activity_Creation;
import com.selvevan.acts.Activity_Last;
import com.selvevan.acts.CutoutTest;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DripEditorTest {
    Activity_Drip drip;

    /** Opens the editor and waits until Glide has shown its three images. */
    void open() throws Exception {
        // setup takes the screen through create, start and resume. Glide fills the three
        // ImageViews later, so the wait polls until each has a drawable.
        drip = Robolectric.buildActivity(Activity_Drip.class).setup().get();
        waitFor(() -> IntStream.of(R.id.UserCutImages, R.id.mainBackgroundImage, R.id.neonFRameImageView)
                .allMatch(id -> ((ImageView) drip.findViewById(id)).getDrawable() != null));
    }

    /**
     * PNG is lossless, so the pixels read back from the file are exactly the ones drawn.
     */
    static void savePng(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Glide keeps one shared instance for the process; tearing it down after each test keeps one
     * test's requests from reaching the next.
     */
    @After
    public void tearDown() { Glide.tearDown(); }

    /** Idles the main looper until done, for at most 10 s (background tasks and Glide). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten seconds from now, in milliseconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs work posted to the main thread, such as Glide callbacks and task
            // results. Background threads run on their own, so the loop sleeps between checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // Fails the test once the deadline passes without done turning true.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    File cutDir() {
        // The cut-outs folder, named by a string resource under external storage; a cut-out is
        // saved here.
        return new File(Environment.getExternalStorageDirectory(), drip.getString(R.string.auto_cut_path));
    }

    // the editor opens with its images and mask; a picked photo is cut out, saved and shown.
    @Test
    public void dripCutsOutPickedPhoto() throws Exception {
        open();
        ImageView cut = drip.findViewById(R.id.UserCutImages);
        // A non-null mask shows the frame got its mask during setup.
        assertNotNull(((MaskableFrameLayout) drip.findViewById(R.id.pip_frame)).mask);
        // Kept so the wait below can tell a new cut-out from the image shown at open.
        Drawable before = cut.getDrawable();

        drip.findViewById(R.id.img_editor_drip).performClick();
        var pick = shadowOf(drip).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // 2020 is the request code the editor gives its gallery pick.
        assertEquals(2020, pick.requestCode);

        // A white photo with a red block over the middle half of its width.
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(photo);
        // The clip spans x 30 to 90 and y 20 to 70, a block 60 of 120 px wide, half the width, and
        // 50 of 90 px tall.
        canvas.clipRect(30, 20, 90, 70);
        canvas.drawColor(Color.RED);
        File file = new File(drip.getCacheDir(), "photo.png");
        savePng(photo, file);
        // Registering the provider lets the content URI below resolve to the saved PNG.
        Robolectric.setupContentProvider(CutoutTest.PhotoProvider.class, CutoutTest.AUTHORITY);
        shadowOf(drip).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + CutoutTest.AUTHORITY + file.getPath())));

        // Done once the editor marks a user cut and shows a drawable other than the one from open.
        waitFor(() -> drip.hasUserCut && cut.getDrawable() != null && cut.getDrawable() != before);
        File[] saved = cutDir().listFiles();
        // One file shows the cut-out was saved exactly once.
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // Cropped to the red block: half the scaled photo's width, give or take its blurred edges.
        assertEquals(drip.previewBitmap.getWidth() / 2.0, png.getWidth(), 8);
        // A red centre pixel shows the crop sits on the block and not on the white around it.
        assertEquals(Color.RED, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        Bitmap shown = ((BitmapDrawable) cut.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    // A pick that gives no file path asks for a photo again and takes the wait dialog down.
    @Test
    public void pickWithoutFilePathAsksForPhoto() throws Exception {
        open();
        drip.findViewById(R.id.img_editor_drip).performClick();
        Robolectric.setupContentProvider(CutoutTest.PhotoProvider.class, CutoutTest.AUTHORITY);
        // The provider has no file at /missing.png, so the pick yields no path to load.
        shadowOf(drip).receiveResult(shadowOf(drip).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + CutoutTest.AUTHORITY + "/missing.png")));
        assertNull(drip.previewBitmap);
        assertFalse(drip.progressDialog.isShowing());
        assertEquals(drip.getString(R.string.str_sel_bg), ShadowToast.getTextOfLatestToast());
    }

    // A cut-out or a picture that can't be written is reported, not shown or opened as saved.
    @Test
    public void failedSavesShowError() throws Exception {
        open();
        File creations = new File(Environment.getExternalStorageDirectory(), drip.getString(R.string.save_image_path));
        // A plain file at each folder's path makes every write inside it fail, both for the
        // cut-out and for the saved picture.
        for (File blocked : new File[] {cutDir(), creations}) {
            blocked.getParentFile().mkdirs();
            blocked.createNewFile();
        }
        Drawable before = ((ImageView) drip.findViewById(R.id.UserCutImages)).getDrawable();
        drip.findViewById(R.id.img_editor_drip).performClick();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A single red pixel on a transparent bitmap.
        photo.setPixel(20, 15, Color.RED);
        File file = new File(drip.getCacheDir(), "photo.png");
        savePng(photo, file);
        Robolectric.setupContentProvider(CutoutTest.PhotoProvider.class, CutoutTest.AUTHORITY);
        shadowOf(drip).receiveResult(shadowOf(drip).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + CutoutTest.AUTHORITY + file.getPath())));
        // The wait ends when the dialog goes down, after the failed save.
        waitFor(() -> !drip.progressDialog.isShowing());
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertFalse(drip.hasUserCut);
        // The shown cut-out is the very drawable from before the pick.
        assertSame(before, ((ImageView) drip.findViewById(R.id.UserCutImages)).getDrawable());

        // Cleared so the next check sees only the toast of the picture save.
        ShadowToast.reset();
        drip.findViewById(R.id.btnSave).performClick();
        // The positive button confirms the save dialog and starts the write.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !drip.saveProgress.isShowing());
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        // A failed write starts no result screen.
        assertNull(shadowOf(drip).getNextStartedActivity());
    }

    // offline the drip button only tells the user.
    @Test
    public void dripOfflineOnlyToasts() throws Exception {
        open();
        // With no active network, AppGlobals.isNetworkAvailable gives false.
        shadowOf((ConnectivityManager) drip.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        drip.findViewById(R.id.img_editor_drip).performClick();
        // No pick was started for result.
        assertNull(shadowOf(drip).getNextStartedActivityForResult());
        assertEquals("Please check your data connection !!!", ShadowToast.getTextOfLatestToast());
    }

    // erase lists the saved cut-outs; USE shows one, DELETE removes its file.
    @Test
    public void eraseListsCutOutsToUseOrDelete() throws Exception {
        open();
        // The folder must exist before savePng can write into it.
        cutDir().mkdirs();
        Bitmap tiny = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        savePng(tiny, new File(cutDir(), "a.png"));
        savePng(tiny, new File(cutDir(), "b.png"));
        drip.findViewById(R.id.img_editor_erase_images).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        GridView grid = list.findViewById(R.id.gridView1);
        // Two saved files give two grid items.
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping an item's border opens the USE/DELETE alert; the positive button is USE.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgItemBorder).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets posted work finish, such as showing the chosen cut-out and closing the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drip.hasUserCut);
        assertFalse(list.isShowing());

        drip.findViewById(R.id.img_editor_erase_images).performClick();
        grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView1);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imgItemBorder).performClick();
        // The negative button is DELETE, taken here on the second item.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // selectedImagePath holds the file of the item last tapped, which must now be gone.
        assertFalse(new File(drip.selectedImagePath).exists());
        // Of the two files only one is left.
        assertEquals(1, cutDir().listFiles().length);
    }

    // save writes the picture as a JPEG and opens the result screen on it.
    @Test
    public void saveWritesJpegAndOpensResult() throws Exception {
        open();
        drip.findViewById(R.id.btnSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda store the intent it found; the loop ends at the
        // first started activity.
        waitFor(() -> (started[0] = shadowOf(drip).getNextStartedActivity()) != null);
        assertEquals(Activity_Last.class.getName(), started[0].getComponent().getClassName());
        String path = started[0].getStringExtra("path");
        // The saved file sits in the save_image_path folder under external storage.
        assertTrue(path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()
                + drip.getString(R.string.save_image_path)));
        // Decoding fills outMimeType from the file's content, so the check does not depend on the
        // file name.
        BitmapFactory.Options options = new BitmapFactory.Options();
        assertNotNull(BitmapFactory.decodeFile(path, options));
        assertEquals("image/jpeg", options.outMimeType);
    }

    // Crop rule: the crop keeps the inclusive bounds of the non-transparent pixels.
    @Test
    public void cropToContentKeepsInclusiveBounds() {
        // Built without setup, so no lifecycle runs; only cropToContent is called.
        drip = Robolectric.buildActivity(Activity_Drip.class).get();
        Bitmap b = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has no content to crop to and comes back as the same object.
        assertSame(b, drip.cropToContent(b));
        b.setPixel(2, 3, Color.BLUE);
        b.setPixel(6, 5, Color.BLUE);
        Bitmap crop = drip.cropToContent(b);
        // Pixels at (2,3) and (6,5) give a width of 6 - 2 + 1 = 5 and a height of 5 - 3 + 1 = 3.
        assertEquals(5, crop.getWidth());
        assertEquals(3, crop.getHeight());
        // The two blue pixels end up at the crop's opposite corners, (0,0) and (4,2).
        assertEquals(Color.BLUE, crop.getPixel(0, 0));
        assertEquals(Color.BLUE, crop.getPixel(4, 2));
    }

    // Hidden addresses: with the empty key both helpers give their input back.
    @Test
    public void hiddenAddressHelpersReturnInput() {
        String s = "rSHnXXe5xN3yguMhCVCGaG3B0AD013sDRrdov5/0e2C3GYdGQ8lg5w==";
        assertEquals(s, Activity_Drip.decryptDes(s));
        assertEquals(s, Activity_Creation.decryptString(s));
    }
}

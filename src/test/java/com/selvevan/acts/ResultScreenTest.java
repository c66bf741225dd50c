/*
 * Tests the result screen Activity_Last: it shows the image at the path it is given, shares that
 * image through a media-store URI, and deletes it after a Yes in the confirm dialog.
 * MediaProvider, registered under the media authority before each test, keeps inserted paths in a
 * list whose positions give the row ids, so the n-th insert returns id n.
 * getMediaUriFindsInsertsOrGivesNull checks the lookup behind sharing directly. setUp creates the
 * save folder and tearDown empties it.
 */
package com.selvevan.acts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    /**
     * Plays the media store: rows of (_id, _data) kept in memory. Robolectric's own media provider
     * refuses "_data" in an insert ("Mutation of _data is not allowed", as a non-legacy app on
     * Android 10+ would see), while this app targets 29 with requestLegacyExternalStorage.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Position i holds the path of the row with id i+1; rows are never removed, because delete
         * does nothing.
         */
        final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
            for (int i = 0; i < paths.size(); i++) {
                // With selection args, only rows whose path equals the first arg match; with none,
                // every row is returned. The selection text itself is ignored.
                if (args == null || paths.get(i).equals(args[0])) cursor.addRow(new Object[] {i + 1, paths.get(i)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString("_data"));
            // The id is the new list size: the first insert gives .../1, the second .../2,
            // matching the URIs the tests expect.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Context context;
    private MediaProvider media;
    private File folder;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registered under the authority media, so calls on
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI reach this provider; the returned instance
        // lets the tests read its paths.
        media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.save_image_path));
        folder.mkdirs();
    }

    @After
    public void tearDown() {
        // Relies on setUp having created the folder, so listFiles does not return null here.
        for (File f : folder.listFiles()) f.delete();
    }

    private File savePng(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A blue fill; only the size and the file's existence matter to these tests.
        bitmap.eraseColor(Color.BLUE);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // the result screen shows the image, shares its MediaStore URI, deletes it on "Yes".
    @Test
    public void showsSharesAndDeletesTheImage() throws Exception {
        File file = savePng("result.png", 40, 30);
        Activity_Last activity = Robolectric.buildActivity(Activity_Last.class,
                new Intent(context, Activity_Last.class).putExtra("path", file.getAbsolutePath())).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.finalBitmaps)).getDrawable()).getBitmap();
        // The 40x30 size comes through unchanged, so the screen shows the saved bitmap at its own
        // size.
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());

        activity.findViewById(R.id.rel_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The file had no row yet, so sharing inserts it as row 1.
        assertEquals(Uri.parse("content://media/external/images/media/1"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1, media.paths.size());
        assertEquals(file.getAbsolutePath(), media.paths.get(0));

        activity.findViewById(R.id.rel_delete).performClick();
        // The negative button (No) keeps the file and the screen; idling runs any posted dialog
        // work before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.rel_delete).performClick();
        // The positive button (Yes) removes the file and finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
    }

    // The rule under share: a stored image gives its row's URI, an unstored file is inserted,
    // a missing file gives null.
    @Test
    public void getMediaUriFindsInsertsOrGivesNull() throws Exception {
        File stored = savePng("stored.png", 4, 4);
        File fresh = savePng("fresh.png", 4, 4);
        ContentValues values = new ContentValues();
        values.put("_data", stored.getAbsolutePath());
        // Inserted through the resolver, so it is row 1 before the screen's lookup runs.
        Uri storedUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // The existing row is found by path, so nothing is inserted again and the size stays 1.
        assertEquals(storedUri, Activity_Last.getMediaUri(context, stored));
        assertEquals(1, media.paths.size());

        // fresh.png has no row, so it is inserted as row 2.
        assertEquals(Uri.parse("content://media/external/images/media/2"), Activity_Last.getMediaUri(context, fresh));
        assertEquals(fresh.getAbsolutePath(), media.paths.get(1));

        // A missing file gives null and no insert, so the list stays at two.
        assertNull(Activity_Last.getMediaUri(context, new File(folder, "missing.png")));
        assertEquals(2, media.paths.size());
    }
}

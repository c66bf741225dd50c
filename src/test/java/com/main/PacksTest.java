/*
 * Tests Activity_Online under Robolectric. It covers the six pack lists and their download marks,
 * and an unpacked pack being handed back in pick mode or opened in the editor. It also covers
 * offline taps and back in pick mode, the drip editor's background button and EmptyRecyclerView.
 * setUp makes dripart1/bg.webp under the dripart folder so the first dripart pack counts as
 * unpacked. tearDown deletes it and restores pickMode and currentDir, statics shared with
 * DownloadTest. DownloadTest also uses open.
 */
package com.main;

import static com.main.DripEditorTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppConfig;
import app.common.util.AppUtils;
import app.data.DripPaths;

import com.bumptech.glide.Glide;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PacksTest {
    // dripart1 is unpacked (its bg.webp exists), dripart2 is not.
    File unpacked = new File(DripPaths.dirOne, "dripart1");
    /**
     * Read when the test object is built, so tearDown can put back the folder that was current
     * before.
     */
    String savedDir = DripPaths.currentDir;

    @Before
    public void setUp() throws Exception {
        // Created before each test; only bg.webp is deleted after, and its presence alone is
        // checked.
        unpacked.mkdirs();
        new File(unpacked, "bg.webp").createNewFile();
    }

    @After
    public void tearDown() {
        new File(unpacked, "bg.webp").delete();
        AppConfig.pickMode = false;
        DripPaths.currentDir = savedDir;
        Glide.tearDown();
    }

    static Activity_Online open(boolean pickMode) throws Exception {
        // The static is set before the screen is built and stays set until tearDown clears it.
        AppConfig.pickMode = pickMode;
        Activity_Online online = Robolectric.buildActivity(Activity_Online.class).setup().get();
        // The tests take a set glitchAdapter as the sign that the lists have been filled.
        waitFor(() -> online.glitchAdapter != null);
        return online;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // fails on such a row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // the six lists show their assets' rows; only packs not yet unpacked carry the mark.
    @Test
    public void listsShowPacksAndMarkThoseToDownload() throws Exception {
        Activity_Online online = open(false);
        String[] names = {"Dripart", "WaterColor", "Geometric", "Tropical", "Love", "Glitch"};
        int[] ids = {R.id.recyleview_Dripart, R.id.recyleview_WaterColor, R.id.recyleview_Geometric,
                R.id.recyleview_Tropical, R.id.recyleview_Love, R.id.recyleview_Glitch};
        for (int i = 0; i < 6; i++) {
            // Each category's asset gives the expected row count: the length of its Applications
            // array.
            String json = AppUtils.loadAssetJson(online, "dripart/" + names[i] + ".json");
            int rows = new JSONObject(json).getJSONArray("Applications").length();
            RecyclerView list = online.findViewById(ids[i]);
            assertEquals(names[i], rows, list.getAdapter().getItemCount());
            // The last row must be laid out, not only counted.
            assertNotNull(names[i], row(list, rows - 1));
        }
        // Row 0 is dripart1, already unpacked, so it has no mark. Row 1, dripart2, has no bg.webp,
        // so it shows the mark.
        assertEquals(View.GONE, row(online.dripartList, 0).findViewById(R.id.img_dowenoad).getVisibility());
        assertEquals(View.VISIBLE, row(online.dripartList, 1).findViewById(R.id.img_dowenoad).getVisibility());
    }

    // an unpacked pack goes back at once in pick mode, or opens the editor.
    @Test
    public void unpackedPackIsReturnedOrOpened() throws Exception {
        Activity_Online picker = open(true);
        row(picker.dripartList, 0).findViewById(R.id.view_list_item_video_click).performClick();
        // A null progressDialog shows that no download was started.
        assertNull(picker.progressDialog);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // In pick mode the pack's folder goes back as the path extra, and the screen finishes.
        assertEquals(unpacked.getPath(), shadowOf(picker).getResultIntent().getStringExtra("path"));

        Activity_Online browser = open(false);
        row(browser.dripartList, 0).findViewById(R.id.view_list_item_video_click).performClick();
        // Outside pick mode the same tap opens Activity_Drip on the pack's folder.
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(Activity_Drip.class.getName(), started.getComponent().getClassName());
        assertEquals(unpacked.getPath(), started.getStringExtra("path"));
    }

    // offline a pack to download only toasts; back in pick mode cancels and clears pickMode.
    @Test
    public void offlineToastsAndBackCancels() throws Exception {
        Activity_Online picker = open(true);
        // With no active network, the tap on a pack still to download cannot start it.
        shadowOf((ConnectivityManager) picker.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row(picker.dripartList, 1).findViewById(R.id.view_list_item_video_click).performClick();
        assertEquals("Please check your data connection !!!", ShadowToast.getTextOfLatestToast());
        assertNull(picker.progressDialog);
        assertFalse(picker.isFinishing());

        // Back in pick mode finishes with RESULT_CANCELED and clears pickMode.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertFalse(AppConfig.pickMode);
    }

    // the editor's background button picks a pack and takes its folder back.
    @Test
    public void backgroundButtonPicksPack() {
        Activity_Drip drip = Robolectric.buildActivity(Activity_Drip.class).setup().get();
        // The button sets pickMode and starts Activity_Online for a result.
        drip.findViewById(R.id.img_editor_background).performClick();
        assertTrue(AppConfig.pickMode);
        var pick = shadowOf(drip).getNextStartedActivityForResult();
        assertEquals(Activity_Online.class.getName(), pick.intent.getComponent().getClassName());
        // The returned path becomes the editor's currentImagePath, and pickMode is cleared again.
        shadowOf(drip).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("path", unpacked.getPath()));
        assertEquals(unpacked.getPath(), drip.currentImagePath);
        assertFalse(AppConfig.pickMode);
    }

    // the empty view shows while the adapter has no rows, the list once it has.
    @Test
    public void emptyViewShowsWhileNoRows() {
        EmptyRecyclerView list = new EmptyRecyclerView(RuntimeEnvironment.getApplication(), null);
        View empty = new View(RuntimeEnvironment.getApplication());
        // The count is held in an array so the test can change what the adapter reports.
        int[] count = {0};
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public int getItemCount() { return count[0]; }
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { return new RecyclerView.ViewHolder(new View(parent.getContext())) {}; }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
        };
        // The empty view is set before the adapter, and with zero rows it shows while the list
        // hides.
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        count[0] = 2;
        // After the count rises to 2, the change notice swaps them: the list shows and the empty
        // view hides.
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}

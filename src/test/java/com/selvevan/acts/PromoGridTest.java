/*
 * Tests the promo grid on the home screen against a local HTTP server started on a free port
 * before each test. The server answers paths ending in .png with a red 16x16 icon, and every other
 * path with a two-app JSON list whose icon links point back at itself. The first test parses that
 * list with JsonParser, fills the static lists in AdUtils and calls AdsLoadTask.onPostExecute to
 * redraw the grid; tearDown stops the server and resets those lists and Glide. The second test
 * checks that the grid is hidden offline on the home and result screens.
 */
package com.selvevan.acts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import base.app.util.AdUtils;
import base.promo.ads.list.JsonParser;

import com.bumptech.glide.Glide;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.main.DripEditorTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromoGridTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which base reads back so the JSON can point at
        // it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String json = "{\"Applications\":[{\"Icon\":\"" + base + "/one.png\",\"Package\":\"com.example.one\"},"
                + "{\"Icon\":\"" + base + "/two.png\",\"Package\":\"com.example.two\"}]}";
        server.createContext("/", exchange -> {
            // The request path alone picks the body, so one context serves the list and both
            // icons.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? png.toByteArray() : json.getBytes("UTF-8");
            // The length is sent up front; the body is then written and the stream closed to
            // finish the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Fresh empty lists, so static state filled by one test cannot reach the next.
        AdUtils.adIcons = new ArrayList<>();
        AdUtils.adPackages = new ArrayList<>();
        Glide.tearDown();
    }

    // the server's list fills the grid with its icons; a tap opens the market link.
    @Test
    public void gridShowsIconsAndOpensMarketLink() throws Exception {
        Activity_Slash activity = Robolectric.buildActivity(Activity_Slash.class).setup().get();
        GridView grid = activity.findViewById(R.id.gvAdsExit);
        // The real task (hidden address) ends with empty lists; wait for it, then read ours.
        waitFor(() -> grid.getAdapter() != null);
        assertNotNull(grid.getAdapter());

        JSONObject json = new JsonParser().getJsonFromUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ads.json");
        JSONArray apps = json.getJSONArray("Applications");
        // Replaces whatever the screen's own load left with the server's two entries, in list
        // order.
        AdUtils.adIcons = new ArrayList<>();
        AdUtils.adPackages = new ArrayList<>();
        for (int i = 0; i < apps.length(); i++) {
            AdUtils.adIcons.add(apps.getJSONObject(i).getString("Icon"));
            AdUtils.adPackages.add(apps.getJSONObject(i).getString("Package"));
        }
        // Calling onPostExecute directly on the main thread rebuilds the grid from AdUtils without
        // running the task's background step.
        activity.new AdsLoadTask().onPostExecute(null);
        // Icons load through Glide asynchronously, so the grid is polled until both items have a
        // drawable.
        waitFor(() -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.imgAdsIcon)).getDrawable() != null
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.imgAdsIcon)).getDrawable() != null);

        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) { // the server's red icon in each item
            Drawable icon = ((ImageView) grid.getChildAt(i).findViewById(R.id.imgAdsIcon)).getDrawable();
            // A red pixel at (0,0) shows that each item holds the server's icon.
            assertEquals(Color.RED, ((BitmapDrawable) icon).getBitmap().getPixel(0, 0));
        }

        String[] packages = {"com.example.one", "com.example.two"};
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(i).performClick();
            Intent market = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            // Item i opens the market details link for package i, so list order maps to grid
            // order.
            assertEquals("market://details?id=" + packages[i], market.getDataString());
        }

        // checkActivities(true) makes startActivity fail when no activity resolves the intent,
        // which sends the click down its no-store branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no store installed
        grid.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The failure is handled by the screen: nothing is started and a toast is shown instead.
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    // Without a network the promo grid is hidden on the home and result screens.
    @Test
    public void gridHiddenWhenOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the screens are built, so their start-up check already sees no network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity_Slash home = Robolectric.buildActivity(Activity_Slash.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.gvAdsExit).getVisibility());
        // Offline, the home screen shows txtData in place of the grid, while the result screen
        // below hides both.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtData).getVisibility());

        // Robolectric's decodeFile leaves an empty file at a missing path, which the screen then
        // inserts into the media store: the in-memory stand-in takes it.
        Robolectric.setupContentProvider(ResultScreenTest.MediaProvider.class, "media");
        // A path with no file behind it; this check needs only the screen's offline layout, not an
        // image.
        String path = new File(Environment.getExternalStorageDirectory(), "none.png").getAbsolutePath();
        Intent intent = new Intent(context, Activity_Last.class).putExtra("path", path);
        Activity_Last last = Robolectric.buildActivity(Activity_Last.class, intent).setup().get();
        assertEquals(View.GONE, last.findViewById(R.id.gvAdsExit).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.txtData).getVisibility());
    }
}

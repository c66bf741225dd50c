/*
 * Lists six rows of downloadable packs, one per bundled JSON asset (dripart, water colour,
 * geometric, tropical, love, glitch), and gets the picked pack ready as an unpacked folder.
 * onCreate sets basePath and then starts one loader task per row. Each loader parses its asset
 * into three parallel static lists in AppUtils, and its onPostExecute builds that row's adapter
 * from the preview list. selectItem opens a pack that is already unpacked, or else runs
 * DownloadTask, whose onPostExecute unzips the download, deletes the zip and goes on the same way.
 * While AppConfig.pickMode is set, the folder path is returned as this activity's result instead
 * of opening Activity_Drip.
 */
package com.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppConfig;
import app.common.util.AppUtils;
import app.data.DripPaths;
import app.drip.DripAdapterFive;
import app.drip.DripAdapterFour;
import app.drip.DripAdapterOne;
import app.drip.DripAdapterSix;
import app.drip.DripAdapterThree;
import app.drip.DripAdapterTwo;

import b.a.a.c_2;
import b.d.b.a.a.o;
import base.app.util.AppGlobals;

import com.google.android.gms.ads.AdView;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Online extends Activity {
    /**
     * The row views are assigned only inside the matching setup method, so each stays null until
     * its loader's onPostExecute has run.
     */
    public EmptyRecyclerView dripartList, geometricList, tropicalList, loveList, glitchList, waterColorList;
    /**
     * The last item passed to selectItem; DownloadTask receives it as its URL.
     */
    public String selectedName;
    /**
     * A new dialog is made for each download and is dismissed only in DownloadTask.onPostExecute.
     */
    public ProgressDialog progressDialog;
    public DripAdapterOne dripartAdapter;
    public DripAdapterSix waterColorAdapter;
    public DripAdapterTwo geometricAdapter;
    public DripAdapterFive tropicalAdapter;
    public DripAdapterFour loveAdapter;
    public DripAdapterThree glitchAdapter;
    /**
     * The prefix put in front of every Preview and BG value in the JSON assets; it must be set
     * before any loader's doInBackground reads it.
     */
    public String basePath;

    /**
     * Stays null if the ad block in onCreate throws before findViewById, which is why onDestroy
     * checks it.
     */
    public AdView adView;

    @Override
    public void onBackPressed() {
        // In pick mode, back clears the flag and ends with RESULT_CANCELED and an empty Intent, so
        // the caller gets no path; otherwise the default back handling runs.
        if (AppConfig.pickMode) {
            AppConfig.pickMode = false;
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_online);
        // basePath is the string returned by Activity_Drip.decryptDes with "dripmain/" added. It
        // is assigned here, before the loaders start at the end of onCreate, because each of them
        // reads it.
        this.basePath = Activity_Drip.decryptDes("rSHnXXe5xN3yguMhCVCGaG3B0AD013sDRrdov5/0e2C3GYdGQ8lg5w==") + "dripmain/";
        // All of these calls share one try with an empty catch, so a throw at any step skips the
        // rest, including the adView lookup, and onCreate goes on to load the lists.
        try {
            c_2.P(this, getResources().getString(R.string.appid_curves));
            ArrayList<String> list = new ArrayList<>();
            c_2.i0(new o(1, -1, null, list, null));
            c_2.O(this, new b.d.b.a.a.w.c_2() {
                @Override
                public void a(b.d.b.a.a.w.b_2 status) {
                }
            });
            adView = this.findViewById(R.id.adView);

            b.d.b.a.a.e_2 adRequest = new b.d.b.a.a.e_2.a_2().a();
            adView.b(adRequest);
        } catch (Exception ex) {
        }

        try {
            // With permitAll, StrictMode reports none of the disk or network work done on this
            // thread, which includes the unpacking in DownloadTask.onPostExecute.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            this.findViewById(R.id.start_scrolling).setVisibility(View.VISIBLE);
            // execute() queues these tasks on AsyncTask's serial executor, so the rows are parsed
            // one after another in this order, and each row appears as soon as its own task
            // finishes.
            new DripartLoader().execute();
            new WaterColorLoader().execute();
            new GeometricLoader().execute();
            new TropicalLoader().execute();
            new LoveLoader().execute();
            new GlitchLoader().execute();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // adView may be null if onCreate's ad block failed early; any exception here is
            // swallowed so that destruction completes.
            if (adView != null)
                adView.a();
        } catch (Exception ex) {
        }
    }

    /**
     * The six setup methods follow one pattern. Each must run on the UI thread, which is why the
     * loaders call them from onPostExecute. Each call makes a new adapter over the current
     * AppUtils preview list and replaces any earlier adapter for that row.
     */
    public static void setupDripartList(Activity_Online activity) {
        activity.dripartList = activity.findViewById(R.id.recyleview_Dripart);
        activity.dripartList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.dripartList.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets AppUtils.dripartPreviews as DripartLoader left it; if parsing stopped
        // early, it holds only the entries read before the error.
        activity.dripartAdapter = new DripAdapterOne(activity, AppUtils.dripartPreviews);
        activity.dripartList.setAdapter(activity.dripartAdapter);
        activity.dripartList.invalidate();
        // notifyDataSetChanged also reaches the EmptyRecyclerView observer that setAdapter
        // registered, so the row's empty view state is checked again.
        activity.dripartAdapter.notifyDataSetChanged();
    }

    /**
     * The same steps as setupDripartList for the water-colour row, using DripAdapterSix and
     * AppUtils.waterColorPreviews.
     */
    public static void setupWaterColorList(Activity_Online activity) {
        activity.waterColorList = activity.findViewById(R.id.recyleview_WaterColor);
        activity.waterColorList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.waterColorList.setItemAnimator(new DefaultItemAnimator());

        activity.waterColorAdapter = new DripAdapterSix(activity, AppUtils.waterColorPreviews);
        activity.waterColorList.setAdapter(activity.waterColorAdapter);
        activity.waterColorList.invalidate();
        activity.waterColorAdapter.notifyDataSetChanged();
    }

    /**
     * The same steps for the geometric row, using DripAdapterTwo and AppUtils.geometricPreviews.
     */
    public static void setupGeometricList(Activity_Online activity) {
        activity.geometricList = activity.findViewById(R.id.recyleview_Geometric);
        activity.geometricList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.geometricList.setItemAnimator(new DefaultItemAnimator());

        activity.geometricAdapter = new DripAdapterTwo(activity, AppUtils.geometricPreviews);
        activity.geometricList.setAdapter(activity.geometricAdapter);
        activity.geometricList.invalidate();
        activity.geometricAdapter.notifyDataSetChanged();
    }

    /**
     * The same steps for the tropical row, using DripAdapterFive and AppUtils.tropicalPreviews.
     */
    public static void setupTropicalList(Activity_Online activity) {
        activity.tropicalList = activity.findViewById(R.id.recyleview_Tropical);
        activity.tropicalList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.tropicalList.setItemAnimator(new DefaultItemAnimator());

        activity.tropicalAdapter = new DripAdapterFive(activity, AppUtils.tropicalPreviews);
        activity.tropicalList.setAdapter(activity.tropicalAdapter);
        activity.tropicalList.invalidate();
        activity.tropicalAdapter.notifyDataSetChanged();
    }

    /**
     * The same steps for the love row, using DripAdapterFour and AppUtils.lovePreviews.
     */
    public static void setupLoveList(Activity_Online activity) {
        activity.loveList = activity.findViewById(R.id.recyleview_Love);
        activity.loveList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.loveList.setItemAnimator(new DefaultItemAnimator());

        activity.loveAdapter = new DripAdapterFour(activity, AppUtils.lovePreviews);
        activity.loveList.setAdapter(activity.loveAdapter);
        activity.loveList.invalidate();
        activity.loveAdapter.notifyDataSetChanged();
    }

    /**
     * The same steps for the glitch row, using DripAdapterThree and AppUtils.glitchPreviews.
     */
    public static void setupGlitchList(Activity_Online activity) {
        activity.glitchList = activity.findViewById(R.id.recyleview_Glitch);
        activity.glitchList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.glitchList.setItemAnimator(new DefaultItemAnimator());

        activity.glitchAdapter = new DripAdapterThree(activity, AppUtils.glitchPreviews);
        activity.glitchList.setAdapter(activity.glitchAdapter);
        activity.glitchList.invalidate();
        activity.glitchAdapter.notifyDataSetChanged();
    }

    /**
     * Decides between opening a pack at once and downloading it. The unpacked folder path is the
     * zip path without ".zip", and it is handed on the same way in both branches, so callers get
     * the same kind of path either way.
     */
    public void selectItem(String item) {
        selectedName = item;
        // currentDir is created up front so that both the bg.webp check and a later download have
        // a folder to work in.
        File folder = new File(DripPaths.currentDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        String path = DripPaths.currentDir + File.separator + DripPaths.getFileName(selectedName);
        // bg.webp inside the extracted folder marks a pack as already downloaded. For
        // currentDir/x.zip the check is currentDir/x/bg.webp. replace() removes every ".zip" in
        // the path, not just the suffix.
        File file = new File(path.replace(".zip", "") + "/bg.webp");
        if (!file.exists()) {
            // With no network, only a toast is shown; no dialog or task is started, and
            // selectedName keeps the new value.
            if (AppGlobals.isNetworkAvailable(this)) {
                // Because the dialog cannot be cancelled, the screen stays blocked until
                // DownloadTask finishes and dismisses it, whether it succeeds or fails.
                progressDialog = new ProgressDialog(this, R.style.AlertDialogDanger);
                progressDialog.setMessage("Please wait....");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The item string itself is the download URL; its last path segment becomes the
                // zip name in currentDir.
                new DownloadTask().execute(selectedName);
            } else {
                Toast.makeText(this, "Please check your data connection !!!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // In pick mode the folder path goes back to the caller and this screen closes.
            // pickMode is not cleared here, unlike in onBackPressed.
            if (AppConfig.pickMode) {
                Intent intent = new Intent();
                intent.putExtra("path", path.replace(".zip", ""));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(this, Activity_Drip.class);
                intent.putExtra("path", path.replace(".zip", ""));
                intent.setData(Uri.parse("not"));
                startActivity(intent);
            }
        }
    }

    /**
     * Downloads the zip named by sUrl[0] into DripPaths.currentDir on a background thread.
     * onPostExecute then extracts it on the UI thread and hands on the folder path; a failed
     * download is only reported.
     */
    public class DownloadTask extends AsyncTask<String, Void, String> {
        /**
         * Set in doInBackground from sUrl[0]; a value that is not a valid URL throws, and the task
         * returns null.
         */
        public URL url;
        /**
         * Built in doInBackground and read in onPostExecute. Since a failed download returns
         * before the null check there passes, onPostExecute never reads it unset.
         */
        public StringBuilder zipPath;

        @Override
        public String doInBackground(String[] sUrl) {
            try {
                url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // currentDir is created again here because the task may run long after selectItem
                // made it.
                File folder = new File(DripPaths.currentDir);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Output stream
                zipPath = new StringBuilder();
                zipPath.append(DripPaths.currentDir);
                zipPath.append(File.separator);
                // The zip name is the last segment of the URL path, and the extraction folder is
                // that name without ".zip". It must match what DripPaths.getFileName gives in
                // selectItem, or the bg.webp check there never finds the extracted pack.
                zipPath.append(url.getPath().substring(url.getPath().lastIndexOf('/') + 1));
                File file = new File(zipPath.toString());
                // A zip left from an earlier attempt with the same name is removed before writing.
                if (file.isFile()) {
                    file.delete();
                }
                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                int count = 0;
                // read returns the number of bytes filled, at most 1024, and -1 at the end of the
                // stream; only that many bytes are written each time.
                while ((count = input.read(data)) != -1) {
                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A failed download gives a null result, so nothing is extracted or opened.
                return null;
            }
            // The zip's full path on success, which onPostExecute also reads back from zipPath.
            return zipPath.toString();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String result) {
            // progressDialog was created in selectItem just before this task started, so it is set
            // by the time this runs.
            if (Activity_Online.this.progressDialog.isShowing())
                Activity_Online.this.progressDialog.dismiss();
            if (result == null) {
                Toast.makeText(Activity_Online.this, "Please check your data connection !!!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Every list that was built is refreshed, since the pack may come from any category.
            for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{dripartAdapter, waterColorAdapter, geometricAdapter, tropicalAdapter, loveAdapter, glitchAdapter}) {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }

            String fileName = zipPath.toString();
            // For currentDir/p1.zip the target folder is currentDir/p1/, the same folder whose
            // bg.webp selectItem looks for.
            String toPath = zipPath.toString().replace(".zip", "") + "/";
            try {
                File dir = new File(toPath);
                if (!dir.isDirectory()) {
                    dir.mkdirs();
                }

                // Entries are read in the order stored in the zip, and each file entry's bytes are
                // copied until read returns -1.
                ZipInputStream zipIs = new ZipInputStream(new FileInputStream(fileName));
                ZipEntry zEntry = null;
                while ((zEntry = zipIs.getNextEntry()) != null) {
                    // An entry named "bg.webp" goes to currentDir/p1/bg.webp; a name such as
                    // "../x" resolves outside that folder.
                    String uncompressedFilePath = toPath + zEntry.getName();
                    // skip entries that would land outside the target folder
                    if (!new File(uncompressedFilePath).getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // Directory entries only create their folders; they write no files.
                    if (zEntry.isDirectory()) {
                        File file = new File(uncompressedFilePath);
                        if (!file.isDirectory()) {
                            file.mkdirs();
                        }
                    } else {
                        // With append set to false, a file from an earlier extraction is
                        // overwritten, not added to.
                        FileOutputStream fout = new FileOutputStream(uncompressedFilePath, false);
                        byte buffer[] = new byte[1024];
                        int size;
                        while ((size = zipIs.read(buffer)) != -1) {
                            fout.write(buffer, 0, size);
                        }

                        // closeEntry runs after each file entry, before the next getNextEntry
                        // call.
                        zipIs.closeEntry();
                        fout.close();
                    }
                }
                zipIs.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The zip is deleted whether or not unpacking succeeded, so a failed pack has to be
            // downloaded again.
            File m = new File(zipPath.toString());
            m.delete();

            // The same hand-off as in selectItem's unpacked-pack branch, using the folder path
            // without a trailing slash.
            if (AppConfig.pickMode) {
                Intent intent = new Intent();
                intent.putExtra("path", zipPath.toString().replace(".zip", ""));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(Activity_Online.this, Activity_Drip.class);
                intent.putExtra("path", zipPath.toString().replace(".zip", ""));
                intent.setData(Uri.parse("not"));
                startActivity(intent);
            }
        }
    }

    /**
     * Reads dripart/Dripart.json in the background and fills the three dripart lists in AppUtils,
     * then builds the dripart row on the UI thread. The other five loaders repeat these steps,
     * each with its own asset and lists.
     */
    public class DripartLoader extends AsyncTask<String, String, String> {
        /**
         * After doInBackground this holds the parsed "Applications" array; nothing else in the
         * task reads it.
         */
        public JSONArray applications = null;

        @Override
        public String doInBackground(String... args) {
            JSONObject json = null;
            try {
                // If the asset text is not a JSON object, the JSONException is thrown here, before
                // the lists below are replaced, so the AppUtils lists keep whatever they held
                // before.
                json = new JSONObject(AppUtils.loadAssetJson(Activity_Online.this, "dripart/Dripart.json"));
                // New lists replace the old ones on every run, so opening the screen again does
                // not add duplicate entries.
                AppUtils.dripartPro = new ArrayList<>();
                AppUtils.dripartPreviews = new ArrayList<>();
                AppUtils.dripartBackgrounds = new ArrayList<>();

                // A missing "Applications" key throws JSONException; the lists just created are
                // then left empty.
                applications = json.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject c = applications.getJSONObject(i);

                    // Storing JSON item in a Variable
                    boolean isPro = c.getBoolean("isPro");
                    // For a Preview value of "a/p1.webp", the stored string is basePath +
                    // "a/p1.webp", that is, the decryptDes prefix followed by
                    // "dripmain/a/p1.webp".
                    String previewURL = Activity_Online.this.basePath + c.getString("Preview");
                    String urlThumbnail = Activity_Online.this.basePath + c.getString("BG");

                    // The three lists stay parallel: index i in each one comes from the same JSON
                    // entry, because all three adds happen after every field has been read.
                    AppUtils.dripartPro.add(isPro);
                    AppUtils.dripartPreviews.add(previewURL);
                    AppUtils.dripartBackgrounds.add(urlThumbnail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is always null; onPostExecute ignores it.
            return null;
        }

        @Override
        public void onCancelled(String name) {
            super.onCancelled(name);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String name) {
            try {
                // The row is built even if parsing failed. Any exception from setup is swallowed,
                // and the row may then be left without an adapter.
                setupDripartList(Activity_Online.this);
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * The same as DripartLoader, but it reads dripart/WaterColor.json into the waterColor lists
     * and builds the water-colour row.
     */
    public class WaterColorLoader extends AsyncTask<String, String, String> {
        public JSONArray applications = null;

        @Override
        public String doInBackground(String... args) {
            JSONObject json = null;
            try {
                json = new JSONObject(AppUtils.loadAssetJson(Activity_Online.this, "dripart/WaterColor.json"));
                AppUtils.waterColorPro = new ArrayList<>();
                AppUtils.waterColorPreviews = new ArrayList<>();
                AppUtils.waterColorBackgrounds = new ArrayList<>();

                applications = json.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject c = applications.getJSONObject(i);

                    // Storing JSON item in a Variable
                    boolean isPro = c.getBoolean("isPro");
                    String previewURL = Activity_Online.this.basePath + c.getString("Preview");
                    String urlThumbnail = Activity_Online.this.basePath + c.getString("BG");

                    AppUtils.waterColorPro.add(isPro);
                    AppUtils.waterColorPreviews.add(previewURL);
                    AppUtils.waterColorBackgrounds.add(urlThumbnail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onCancelled(String name) {
            super.onCancelled(name);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String name) {
            try {
                // As with the other loaders, this runs whether or not parsing succeeded, and setup
                // errors are swallowed.
                setupWaterColorList(Activity_Online.this);
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * The same as DripartLoader, but it reads dripart/Geometric.json into the geometric lists and
     * builds the geometric row.
     */
    public class GeometricLoader extends AsyncTask<String, String, String> {
        public JSONArray applications = null;

        @Override
        public String doInBackground(String... args) {
            JSONObject json = null;
            try {
                json = new JSONObject(AppUtils.loadAssetJson(Activity_Online.this, "dripart/Geometric.json"));
                AppUtils.geometricPro = new ArrayList<>();
                AppUtils.geometricPreviews = new ArrayList<>();
                AppUtils.geometricBackgrounds = new ArrayList<>();

                applications = json.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject c = applications.getJSONObject(i);

                    // Storing JSON item in a Variable
                    boolean isPro = c.getBoolean("isPro");
                    String previewURL = Activity_Online.this.basePath + c.getString("Preview");
                    String urlThumbnail = Activity_Online.this.basePath + c.getString("BG");

                    AppUtils.geometricPro.add(isPro);
                    AppUtils.geometricPreviews.add(previewURL);
                    AppUtils.geometricBackgrounds.add(urlThumbnail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onCancelled(String name) {
            super.onCancelled(name);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String name) {
            try {
                setupGeometricList(Activity_Online.this);
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * The same as DripartLoader, but it reads dripart/Tropical.json into the tropical lists and
     * builds the tropical row.
     */
    public class TropicalLoader extends AsyncTask<String, String, String> {
        public JSONArray applications = null;

        @Override
        public String doInBackground(String... args) {
            JSONObject json = null;
            try {
                json = new JSONObject(AppUtils.loadAssetJson(Activity_Online.this, "dripart/Tropical.json"));
                AppUtils.tropicalPro = new ArrayList<>();
                AppUtils.tropicalPreviews = new ArrayList<>();
                AppUtils.tropicalBackgrounds = new ArrayList<>();

                applications = json.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject c = applications.getJSONObject(i);

                    // Storing JSON item in a Variable
                    boolean isPro = c.getBoolean("isPro");
                    String previewURL = Activity_Online.this.basePath + c.getString("Preview");
                    String urlThumbnail = Activity_Online.this.basePath + c.getString("BG");

                    AppUtils.tropicalPro.add(isPro);
                    AppUtils.tropicalPreviews.add(previewURL);
                    AppUtils.tropicalBackgrounds.add(urlThumbnail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onCancelled(String name) {
            super.onCancelled(name);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String name) {
            try {
                setupTropicalList(Activity_Online.this);
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * The same as DripartLoader, but it reads dripart/Love.json into the love lists and builds the
     * love row.
     */
    public class LoveLoader extends AsyncTask<String, String, String> {
        public JSONArray applications = null;

        @Override
        public String doInBackground(String... args) {
            JSONObject json = null;
            try {
                json = new JSONObject(AppUtils.loadAssetJson(Activity_Online.this, "dripart/Love.json"));
                AppUtils.lovePro = new ArrayList<>();
                AppUtils.lovePreviews = new ArrayList<>();
                AppUtils.loveBackgrounds = new ArrayList<>();

                applications = json.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject c = applications.getJSONObject(i);

                    // Storing JSON item in a Variable
                    boolean isPro = c.getBoolean("isPro");
                    String previewURL = Activity_Online.this.basePath + c.getString("Preview");
                    String urlThumbnail = Activity_Online.this.basePath + c.getString("BG");

                    AppUtils.lovePro.add(isPro);
                    AppUtils.lovePreviews.add(previewURL);
                    AppUtils.loveBackgrounds.add(urlThumbnail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onCancelled(String name) {
            super.onCancelled(name);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String name) {
            try {
                setupLoveList(Activity_Online.this);
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * The same as DripartLoader, but it reads dripart/Glitch.json into the glitch lists and builds
     * the glitch row; as the last task queued in onCreate, it finishes last.
     */
    public class GlitchLoader extends AsyncTask<String, String, String> {
        public JSONArray applications = null;

        @Override
        public String doInBackground(String... args) {
            JSONObject json = null;
            try {
                json = new JSONObject(AppUtils.loadAssetJson(Activity_Online.this, "dripart/Glitch.json"));
                AppUtils.glitchPro = new ArrayList<>();
                AppUtils.glitchPreviews = new ArrayList<>();
                AppUtils.glitchBackgrounds = new ArrayList<>();

                applications = json.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject c = applications.getJSONObject(i);

                    // Storing JSON item in a Variable
                    boolean isPro = c.getBoolean("isPro");
                    String previewURL = Activity_Online.this.basePath + c.getString("Preview");
                    String urlThumbnail = Activity_Online.this.basePath + c.getString("BG");

                    AppUtils.glitchPro.add(isPro);
                    AppUtils.glitchPreviews.add(previewURL);
                    AppUtils.glitchBackgrounds.add(urlThumbnail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onCancelled(String name) {
            super.onCancelled(name);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String name) {
            try {
                setupGlitchList(Activity_Online.this);
            } catch (Exception e) {
                ;
            }
        }
    }
}

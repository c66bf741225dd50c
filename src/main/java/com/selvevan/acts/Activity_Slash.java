/*
 * Serves as the app's home screen: four tiles open the editors, a native ad and a grid of promoted
 * apps are loaded, and pressing back shows an exit panel. For the emoji and DSLR editors the user
 * picks a photo, which loadScaledImage decodes, downscales and rotates into scaledBitmap.
 * onActivityResult then runs the image segmentation analyzer on that bitmap, crops the foreground
 * with cropToContent, and hands the bitmaps to Activity_Smiley or Activity_Dslr through their
 * static fields before starting them. loadScaledImage must finish before segmentation starts,
 * because segmentation reads scaledBitmap, which loadScaledImage sets. Background zips are copied
 * from assets on a worker thread, and onDestroy releases the ad, the analyzer and the bitmaps.
 */
package com.selvevan.acts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import b.a.a.c_2;
import b.d.b.a.a.d_2;
import b.d.b.a.a.o;
import b.d.b.a.a.q;
import b.d.b.a.a.t.j;
import b.d.b.a.e.a.dh2;
import b.d.b.a.e.a.e2;
import b.d.b.a.e.a.gh2;
import b.d.b.a.e.a.kg2;
import b.d.b.a.e.a.mh2;
import b.d.b.a.e.a.o4;
import b.d.b.a.e.a.va;
import b.d.b.a.e.a.xh2;
import b.d.b.a.e.a.z4;
import base.app.util.AdUtils;
import base.app.util.AppGlobals;
import base.promo.ads.list.AdsGridAdapter;
import base.promo.ads.list.JsonParser;
import base.promo.ads.list.UrlClickListener;

import com.acts.dslrsmiley.Activity_Dslr;
import com.acts.dslrsmiley.Activity_Smiley;
import com.adsui.listeners.NativeVideoCallbacks;
import com.adsui.listeners.PermissionCloseListener;
import com.adsui.listeners.PermissionRetryListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.main.Activity_Drip;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UrlClickListener so that openUrl can receive the address of a tapped entry in the
 * promoted-apps grid.
 */
public class Activity_Slash extends Activity implements UrlClickListener {

    public ImageView backgroundView;
    public ScrollView adsLayout;
    public Button exitButton;
    public Button backButton;
    public TextView dataTextView;
    public ScrollableGridView adsGrid;
    public AdsGridAdapter adsAdapter;
    /**
     * Static, so the size is measured only once per process; later instances reuse it even if the
     * display has since changed, and onCreate copies it into AppGlobals.
     */
    public static int screenWidth;
    public static int screenHeight;
    public int imageHeight;
    /**
     * Static pick shared by loadScaledImage, onSaveInstanceState and both request paths; each
     * successful pick replaces it and onDestroy clears it.
     */
    public static Uri selectedImageUri;
    /**
     * Created on the first pick and reused for later picks; onDestroy stops it.
     */
    public MLImageSegmentationAnalyzer segmenter;
    /**
     * Output of loadScaledImage and input of segmentation; null when the picked file could not be
     * decoded.
     */
    public Bitmap scaledBitmap;
    /**
     * Also stored in the target editor's static foregroundBitmap, so both refer to the same bitmap
     * object.
     */
    public Bitmap foregroundBitmap;
    public Bitmap cutoutBitmap;

    public ImageView previewPane;
    /**
     * Null until the first loadScaledImage call measures the preview's parent; after that the
     * measured value is kept. The value is written to the saved state only when it is not null.
     */
    public Integer maxWidth;
    public Integer maxHeight;
    /**
     * The two request codes tell onActivityResult which editor the picked photo is for.
     */
    public int dslrRequestCode = 2030;
    public int emojiRequestCode = 2040;
    public ProgressDialog progressDialog;

    public ImageView editorDripView, editorEmojiView, editorDslrView, editorCreationView;
    /**
     * Holds the latest no-connection dialog, so that its OK listener can cancel it through the
     * field.
     */
    public AlertDialog dialog;

    /**
     * Holds the object most recently delivered to the ad listener; its a() is called when a newer
     * one replaces it and in onDestroy.
     */
    public j nativeAd;

    /**
     * Runs copyBackgroundZips off the main thread; the task has no result, and onPostExecute does
     * nothing.
     */
    public class AssetCopyTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            copyBackgroundZips(Activity_Slash.this);
            return null;
        }

        @Override
        public void onPostExecute(String result) {
        }
    }

    // Copy the zipped backgrounds from the assets into the app folder
    public static void copyBackgroundZips(Activity_Slash activity) {
        try {
            File file = new File(AppGlobals.appDirectory.getAbsolutePath());
            if (!file.exists()) {
                file.mkdirs();
            }
            AssetManager assetManager = activity.getApplicationContext().getAssets();
            // Only names that contain ".zip" anywhere are copied, each to appDirectory under the
            // same name, replacing any file already there.
            String[] files = assetManager.list("background");
            for (int i = 0; i < files.length; i++) {
                String newName = files[i];
                if (newName.indexOf(".zip") != -1) {
                    InputStream in = assetManager.open("background/" + newName);
                    // The buffer is sized from available() and filled with a single read, then
                    // written out whole.
                    int size = in.available();
                    byte[] buffer = new byte[size];
                    in.read(buffer);
                    in.close();
                    FileOutputStream fos = new FileOutputStream(AppGlobals.appDirectory.getAbsolutePath() + "/" + newName);
                    fos.write(buffer);
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openUrl(String packages) {
        try {
            String url = packages;
            Uri uri = Uri.parse(url);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the list of promoted apps into AdUtils on a worker thread, then binds the grid on
     * the main thread.
     */
    public class AdsLoadTask extends AsyncTask<String, String, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            try {
                JsonParser jParser = new JsonParser();
                // The base address comes from Activity_Creation.decryptString and the fixed JSON
                // path is appended to it.
                String url = Activity_Creation.decryptString("kGyUSHz2+AyIqMzx3WJWA5F3JLBUAu3+DmohQOJZ/9JHbTC3N4LTjHcCwfuevlDOOii0aLMis7M=") + "json_ads/ads_txt1.json";
                JSONObject json = jParser.getJsonFromUrl(url);
                // Both lists are replaced before parsing. A null response leaves them empty, and a
                // JSONException partway through leaves only the entries read before it.
                AdUtils.adIcons = new ArrayList<String>();
                AdUtils.adPackages = new ArrayList<String>();
                if (json != null) {
                    // Each entry of the "Applications" array must carry "Icon" and "Package"
                    // strings; an icon and a package at the same index belong to the same app.
                    applications = json.getJSONArray("Applications");
                    for (int i = 0; i < applications.length(); i++) {
                        JSONObject c = applications.getJSONObject(i);
                        AdUtils.adIcons.add(c.getString("Icon"));
                        AdUtils.adPackages.add(c.getString("Package"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            try {
                adsAdapter = new AdsGridAdapter(Activity_Slash.this, R.layout.items_homeads, AdUtils.adIcons, Activity_Slash.this);
                adsGrid.setAdapter(adsAdapter);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_slash);

        // Measured only while the static value is still 0, so later instances skip this step.
        if (screenWidth == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            Activity_Slash.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
        AppGlobals.screenWidth = screenWidth;
        if (screenHeight == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            Activity_Slash.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }
        AppGlobals.screenHeight = screenHeight;

        backgroundView = findViewById(R.id.img_bg);
        // The header image keeps an 800:720 ratio using integer math; a 1080-pixel-wide screen
        // gives a height of 1080 * 720 / 800 = 972.
        imageHeight = (AppGlobals.screenWidth * 720 / 800);
        backgroundView.getLayoutParams().height = imageHeight;
        backgroundView.getLayoutParams().width = AppGlobals.screenWidth;

        // ---------------------PICTURE PREVIEW PANEL---------------------

        previewPane = findViewById(R.id.previewPane);

        try {
            // The copy task runs only when squarbg/1.jpg is not yet a file, and any exception
            // raised while checking is ignored.
            if (!new File(AppGlobals.appDirectory.getAbsolutePath() + "/squarbg/1.jpg").isFile()) {
                new AssetCopyTask().execute("");
            }
        } catch (Exception e) {
        }

        editorDripView = findViewById(R.id.ivEditorDrip);
        editorEmojiView = findViewById(R.id.ivEditorEmoji);
        editorDslrView = findViewById(R.id.ivEditorDSLR);
        editorCreationView = findViewById(R.id.ivEditorCreation);

        // When the permission is missing, checkStoragePermission asks for it and returns false, so
        // this tap does nothing and the user has to tap again after granting.
        editorDripView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (checkStoragePermission()) {
                        Intent intent = new Intent(getApplicationContext(), Activity_Drip.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });

        // A connection is checked first, then the permission; the picked photo comes back in
        // onActivityResult under emojiRequestCode.
        editorEmojiView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (AppGlobals.isNetworkAvailable(Activity_Slash.this)) {
                        if (checkStoragePermission()) {
                            startImagePicker(Activity_Slash.this, emojiRequestCode);
                        }
                    } else {

                        // The OK listener cancels the dialog through the dialog field, not through
                        // its own parameter, which shadows the field.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Slash.this);
                        builder.setMessage("Please check your data connection and try again ?");
                        builder.setCancelable(true);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Activity_Slash.this.dialog.cancel();
                            }
                        });
                        dialog = builder.create();
                        dialog.show();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Same flow as the emoji tile, but the result is tagged with dslrRequestCode and leads to
        // Activity_Dslr.
        editorDslrView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
                        if (checkStoragePermission()) {
                            startImagePicker(Activity_Slash.this, dslrRequestCode);
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Slash.this);
                        builder.setMessage("Please check your data connection and try again ?");
                        builder.setCancelable(true);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Activity_Slash.this.dialog.cancel();
                            }
                        });
                        dialog = builder.create();
                        dialog.show();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Only the storage permission is needed; no connection check is made before opening
        // Activity_Creation.
        editorCreationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (checkStoragePermission()) {
                        Intent intent = new Intent(getApplicationContext(), Activity_Creation.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });

        // The ad set-up runs only when a connection is available. Otherwise the ad container's
        // height is set to 0 so it takes no space, and any exception leaves the layout as
        // inflated.
        try {
            RelativeLayout adViewLayout = findViewById(R.id.adViewarel);
            if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
                ArrayList<String> testDevices = new ArrayList<String>();
                c_2.i0(new o(1, -1, null, testDevices, null));
                c_2.O(this, new b.d.b.a.a.w.c_2() {
                    @Override
                    public void a(b.d.b.a.a.w.b_2 initializationStatus) {
                    }
                });
                loadNativeAd();
            } else {
                adViewLayout.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }

        // The exit panel stays hidden until onBackPressed shows it; its exit button finishes the
        // activity and its back button hides the panel again.
        adsLayout = findViewById(R.id.ads_layout);
        adsLayout.setVisibility(View.INVISIBLE);
        exitButton = findViewById(R.id.btnAdsExit);
        backButton = findViewById(R.id.btnAdsBack);
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adsLayout.setVisibility(View.INVISIBLE);
            }
        });
        // The same lookups and listeners are set again here, inside the try that also sets up the
        // grid.
        try {
            dataTextView = findViewById(R.id.txtData);
            adsLayout.setVisibility(View.INVISIBLE);
            exitButton = findViewById(R.id.btnAdsExit);
            backButton = findViewById(R.id.btnAdsBack);
            exitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adsLayout.setVisibility(View.INVISIBLE);
                }
            });
            adsGrid = findViewById(R.id.gvAdsExit);
            // With a connection, the message view is removed and the grid is filled by
            // AdsLoadTask; without one, the grid is removed and the message is shown in its place.
            if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
                dataTextView.setVisibility(View.GONE);
                new AdsLoadTask().execute();
            } else {
                adsGrid.setVisibility(View.GONE);
                dataTextView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The ad unit id comes from the native_ads string resource. The builder is given, in order, a
     * delivery listener, the options, and an error listener; it is then built into a loader, and a
     * single request is sent.
     */
    public final void loadNativeAd() {
        String adUnitId = getResources().getString(R.string.native_ads);

        // Build the native ad loader by hand
        c_2.k(this, "context cannot be null");
        dh2 adClient = mh2.j.b_4;
        va adapterCreator = new va();
        d_2 adLoader = null;
        xh2 builder = (xh2) new gh2(adClient, this, adUnitId, adapterCreator).b(this, false);

        // Each delivered ad replaces the one shown before. The previous value gets a() before it
        // is dropped, and a freshly inflated ad_unified_275 view is filled and swapped into
        // fl_adplaceholder.
        j.a_2 nativeAdListener = new j.a_2() {
            @SuppressLint("InflateParams")
            @Override
            public void a(j unifiedNativeAd) {
                j adFromPrevious = nativeAd;
                if (adFromPrevious != null) {
                    adFromPrevious.a();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = Activity_Slash.this.findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) Activity_Slash.this.getLayoutInflater().inflate(R.layout.ad_unified_275, null);
                Activity_Slash.this.populateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        try {
            builder.f2(new z4(nativeAdListener));
        } catch (RemoteException e) {
            c_2.U2("Failed to add google native ad listener", e);
        }

        // The video options are built first because the native options builder takes them through
        // its field e.
        b.d.b.a.a.r.a_2 videoOptionsBuilder = new b.d.b.a.a.r.a_2();
        videoOptionsBuilder.a = true;
        b.d.b.a.a.r videoOptions = videoOptionsBuilder.a();
        b.d.b.a.a.t.c_2.a_2 nativeAdOptionsBuilder = new b.d.b.a.a.t.c_2.a_2();
        nativeAdOptionsBuilder.e = videoOptions;
        b.d.b.a.a.t.c_2 nativeAdOptions = nativeAdOptionsBuilder.a();
        try {
            builder.y3(new e2(nativeAdOptions));
        } catch (RemoteException e) {
            c_2.U2("Failed to specify native ad options", e);
        }

        // The error callback is empty, so nothing here reacts to a failed load; the placeholder
        // keeps whatever it showed before.
        b.d.b.a.a.c_2 adListener = new b.d.b.a.a.c_2() {
            @Override
            public void c(int errorCode) {
            }
        };
        try {
            builder.g6(new kg2(adListener));
        } catch (RemoteException e) {
            c_2.U2("Failed to set AdListener.", e);
        }

        try {
            adLoader = new d_2(this, builder.S1());
        } catch (RemoteException e) {
            c_2.Q2("Failed to build AdLoader.", e);
        }

        adLoader.a(new b.d.b.a.a.e_2.a_2().a());
    }

    private void populateUnifiedNativeAdView(j nativeAd, UnifiedNativeAdView adView) {

        // Each asset view is registered with the ad view before any content is set, so that
        // setNativeAd at the end can match the assets to their views.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        // Missing text assets make their view INVISIBLE, which keeps its space in the layout; only
        // the icon uses GONE below.
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }
        // The icon is read through a cast to o4 and its field c, not through a method of j.
        o4 nativeAdImpl = (o4) nativeAd;
        if (nativeAdImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.f() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.f());
        }

        if (nativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.h());
        }

        if (nativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called only after every asset view has been filled in.
        adView.setNativeAd(nativeAd);
        q vc = nativeAd.i();

        // NativeVideoCallbacks is attached only when vc.a() returns true.
        if (vc.a()) {
            vc.b(new NativeVideoCallbacks(this));
        }
    }

    public final void loadScaledImage() {
        // With no pick there is nothing to decode, and scaledBitmap keeps its earlier value.
        if (selectedImageUri == null) {
            return;
        }

        // The container is measured on the first call and the result is kept. If the parent has
        // not been laid out yet, the measured size is 0.
        if (maxWidth == null) {
            maxWidth = ((View) previewPane.getParent()).getWidth();
        }
        Integer targetImgWidth = maxWidth;
        if (maxHeight == null) {
            maxHeight = ((View) previewPane.getParent()).getHeight();
        }
        Integer targetImgHeight = maxHeight;
        Log.i("CaptureImage", "height " + targetImgHeight + ", width " + targetImgWidth);

        // Get the dimensions of the View
        Pair<Integer, Integer> targetedSize = new Pair<>(targetImgWidth, targetImgHeight);

        // The targets are twice the container size, so that the bitmap keeps more resolution than
        // the preview shows.
        int targetW = targetedSize.first * 2;
        int targetH = targetedSize.second * 2;

        Uri uri = selectedImageUri;
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The first decode reads only the bounds, which gives outWidth and outHeight without
        // allocating pixels.
        bmOptions.inJustDecodeBounds = true;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // The file path is looked up through the DATA column of the picked URI; decoding needs
        // that path and the EXIF read below needs it too.
        Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);

        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

        // A provider with no file path column or no row gives no path, and so no bitmap.
        String picturePath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
        int photoW = 0;
        int photoH = 0;
        BitmapFactory.decodeFile(picturePath, bmOptions);
        photoW = bmOptions.outWidth;
        photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = 1;

        // Example: a 4000x3000 photo with targets of 2160x1440 gives round(3000/1440) = 2 and
        // round(4000/2160) = 2, so the sample size is 2; the decoder may round it down to a power
        // of two.
        if (photoH > targetH || photoW > targetW) {
            final int halfPhotoH = Math.round((float) photoH / (float) targetH);
            final int halfPhotoW = Math.round((float) photoW / (float) targetW);
            scaleFactor = halfPhotoH > halfPhotoW ? halfPhotoH : halfPhotoW;
        }

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;

        Bitmap bitmap = BitmapFactory.decodeFile(picturePath, bmOptions);
        // Nothing could be decoded: no bitmap is kept, so the pick asks for a photo again.
        if (bitmap == null) {
            scaledBitmap = null;
            return;
        }

        // The bitmap is rescaled by whichever axis overshoots more. Example: 2000x1500 against
        // 2160x1440 gives max = 1500/1440 ≈ 1.042, so the result is about 1920x1440. If both
        // ratios are below 1, the bitmap is enlarged instead.
        float detectX = (float) bitmap.getWidth() / (float) targetW;
        float detectY = (float) bitmap.getHeight() / (float) targetH;

        float max = Math.max(detectX, detectY);


        // ScaleDown Bitmap
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / max), (int) (bitmap.getHeight() / max), true);


        // Rotate according to the EXIF orientation
        int rotationDegree = 0;
        try {
            ExifInterface exif = new ExifInterface(picturePath);
            int orientation =
                    exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = 0;
            // Only the 90, 180 and 270 degree orientations are handled; any other EXIF value,
            // mirrored ones included, leaves the angle at 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotationAngle = 90;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotationAngle = 180;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotationAngle = 270;
            }
            rotationDegree = rotationAngle;
        } catch (IOException e) {
            Log.e("BitmapUtils", "Failed rotation " + e.getMessage());
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegree);
        Bitmap targetBitmap = null;
        // If the rotated copy cannot be allocated, the unrotated bitmap is kept instead.
        try {
            targetBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            Log.e("BitmapUtils", "Failed to rotate bitmap: " + e.getMessage());
        }
        // Keep and show the bitmap
        scaledBitmap = targetBitmap != null ? targetBitmap : bitmap;
        Log.i("CaptureImage", "width " + scaledBitmap.getWidth() + ", height " + scaledBitmap.getHeight());
        previewPane.setImageBitmap(scaledBitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The dialog cannot be cancelled by the user; every path in this branch dismisses it,
        // either on the analyzer's result or in the else branch below.
        if (requestCode == emojiRequestCode && resultCode == RESULT_OK && data != null) {
            // The dialog cannot be cancelled by the user; every path below dismisses it.
            progressDialog = new ProgressDialog(this, R.style.AlertDialogDanger);
            progressDialog.setMessage("Please wait....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            selectedImageUri = data.getData();


            // Glide loads the full picked image separately into Activity_Smiley.sourceBitmap; that
            // load is not waited for here and can complete before or after segmentation does.
            RequestBuilder<Bitmap> builderIn = Glide.with(Activity_Slash.this).asBitmap();

            builderIn.load(selectedImageUri);

            builderIn.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Activity_Smiley.sourceBitmap = resource;
                }
            });

            // Runs synchronously and sets scaledBitmap, which the segmentation step below reads.
            loadScaledImage();

            // These settings take effect only when the analyzer is first created, since the
            // analyzer is reused for later picks.
            MLImageSegmentationSetting settings = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .setExact(true)
                    .create();

            // One analyzer serves every pick, and onDestroy stops it.
            if (segmenter == null)
                segmenter = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(settings);

            if (scaledBitmap != null) {

                MLFrame frame = new MLFrame.Creator().setBitmap(scaledBitmap).create();

                // The analysis runs asynchronously, so the dialog stays up until one of the two
                // listeners runs.
                Task<MLImageSegmentation> task = segmenter.asyncAnalyseFrame(frame);
                task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    @Override
                    public void onSuccess(MLImageSegmentation segmentationRes) {
                        if (segmentationRes != null) {
                            // Use the segmentation result to extract the foreground.
                            foregroundBitmap = segmentationRes.getForeground();

                            // Crop the body cutout (without background) to its content
                            Activity_Smiley.foregroundBitmap = foregroundBitmap;
                            // The crop is based on the static copy, which refers to the same
                            // object as foregroundBitmap.
                            cutoutBitmap = cropToContent(Activity_Slash.this, Activity_Smiley.foregroundBitmap);

                            // The dialog is dismissed before the editor starts, so it does not
                            // stay on top of the new activity.
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            if (cutoutBitmap != null) {
                                Intent intent = new Intent(Activity_Slash.this, Activity_Smiley.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            // error
                            progressDialog.dismiss();
                            showFailToast(Activity_Slash.this);

                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Processing failure.
                        progressDialog.dismiss();
                        showFailToast(Activity_Slash.this);
                    }
                });

            } else {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.str_sel_bg, Toast.LENGTH_SHORT).show();
            }
        }
        // Mirrors the emoji path, but feeds Activity_Dslr's static fields and starts
        // Activity_Dslr.
        if (requestCode == dslrRequestCode && resultCode == RESULT_OK && data != null) {

            progressDialog = new ProgressDialog(this, R.style.AlertDialogDanger);
            progressDialog.setMessage("Please wait....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            selectedImageUri = data.getData();

            RequestBuilder<Bitmap> builderIn = Glide.with(Activity_Slash.this).asBitmap();

            builderIn.load(selectedImageUri);

            builderIn.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Activity_Dslr.sourceBitmap = resource;
                }
            });

            loadScaledImage();

            MLImageSegmentationSetting settings = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .setExact(true)
                    .create();

            if (segmenter == null)
                segmenter = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(settings);

            if (scaledBitmap != null) {

                MLFrame frame = new MLFrame.Creator().setBitmap(scaledBitmap).create();

                Task<MLImageSegmentation> task = segmenter.asyncAnalyseFrame(frame);
                task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    @Override
                    public void onSuccess(MLImageSegmentation segmentationRes) {
                        if (segmentationRes != null) {
                            // Use the segmentation result to extract the foreground.
                            foregroundBitmap = segmentationRes.getForeground();

                            // Crop the body cutout (without background) to its content
                            Activity_Dslr.foregroundBitmap = foregroundBitmap;
                            cutoutBitmap = cropToContent(Activity_Slash.this, Activity_Dslr.foregroundBitmap);

                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            if (cutoutBitmap != null) {
                                Intent intent = new Intent(Activity_Slash.this, Activity_Dslr.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            // error
                            progressDialog.dismiss();
                            showFailToast(Activity_Slash.this);

                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Processing failure.
                        progressDialog.dismiss();
                        showFailToast(Activity_Slash.this);
                    }
                });

            } else {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.str_sel_bg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back shows the exit panel instead of closing the activity; only
        // the panel's exit button finishes it.
        adsLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty array, as for an interrupted request, shows
        // nothing, and a grant shows nothing either, so the user taps the tile again.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Dialog dialogPermit = new Dialog(Activity_Slash.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialogPermit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogPermit.setContentView(R.layout.view_permission);
            dialogPermit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogPermit.setCanceledOnTouchOutside(false);
            Button btnGo, btnExit;
            btnGo = dialogPermit.findViewById(R.id.permission6);
            btnExit = dialogPermit.findViewById(R.id.permission7);
            btnGo.setOnClickListener(new PermissionRetryListener(this, dialogPermit));
            btnExit.setOnClickListener(new PermissionCloseListener(this, dialogPermit));
            dialogPermit.show();

        }
    }

    @SuppressLint("NewApi")
    public boolean checkStoragePermission() {
        // Below Android M, permissions are granted at install time, so true is returned without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Request code 1 is not compared in onRequestPermissionsResult, which handles any
                // result the same way.
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each size is written only after it has been measured, because a null Integer cannot be
        // stored with putInt.
        outState.putParcelable("KEY_CUTCUT_URI", selectedImageUri);
        if (maxWidth != null) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", maxWidth);
        }
        if (maxHeight != null) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", maxHeight);
        }
    }

    // Start an image intent to pick one image
    public static void startImagePicker(Activity_Slash activity, int requestCode) {
        // ACTION_PICK over the external images collection; the result comes back to
        // onActivityResult tagged with the given requestCode.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    // Crop the bitmap to the bounds of its non-transparent pixels
    public static Bitmap cropToContent(Activity_Slash activity, Bitmap sourceBm) {
        // The bounds start at opposite extremes so that the first non-transparent pixel sets all
        // four. Example: if only (10,20) and (50,80) are opaque, the crop starts at (10,20) and is
        // 41x61, both corners included. If the bitmap is fully transparent, the width or height is
        // not positive and the source is returned unchanged.
        int left = sourceBm.getWidth();
        int top = sourceBm.getHeight();
        int right = 0;
        int bottom = 0;
        // Every pixel is read with getPixel, so the cost grows with the area; 1920x1440 takes
        // about 2.76 million calls. Color.TRANSPARENT is 0, so only all-zero pixels count as
        // empty, and a pixel with zero alpha but nonzero colour still counts as content.
        for (int x = 0; x < sourceBm.getWidth(); x += 1) {
            for (int y = 0; y < sourceBm.getHeight(); y += 1) {
                if (sourceBm.getPixel(x, y) != Color.TRANSPARENT) {
                    if (top > y) {
                        top = y;
                    }
                    if (bottom < y) {
                        bottom = y;
                    }
                    if (left > x) {
                        left = x;
                    }
                    if (right < x) {
                        right = x;
                    }
                }
            }
        }
        int width = right - left + 1;
        int height = bottom - top + 1;
        if (width > 0 && height > 0) {
            // The bounds are inclusive, so the +1 above makes a single opaque pixel give a 1x1
            // crop.
            return Bitmap.createBitmap(sourceBm, left, top, width, height);
        } else {
            return sourceBm;
        }
    }

    // Show a fail toast from analyzer
    public static void showFailToast(Activity_Slash activity) {
        // Uses the application context, so the toast does not depend on the activity's window.
        Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }

    // Release resources and handles onDestroy call back
    @Override
    public void onDestroy() {
        // The ad is released before super.onDestroy, and the analyzer is stopped after it.
        if (nativeAd != null) {
            nativeAd.a();
        }
        super.onDestroy();

        if (segmenter != null) {
            try {
                segmenter.stop();
            } catch (IOException e) {
                Log.e("CaptureImage", "Stop analyzer failed: " + e.getMessage());
            }
        }

        // The static pick is cleared so that a later instance starts with no photo selected.
        selectedImageUri = null;
        // The three bitmaps are recycled here. The foreground object is the same one stored in the
        // editors' static foregroundBitmap fields, so those fields then refer to a recycled
        // bitmap.
        Bitmap[] releaseToNullBitmaps = new Bitmap[]{scaledBitmap, foregroundBitmap, cutoutBitmap};
        for (Bitmap bm : releaseToNullBitmaps) {
            if ((bm != null) && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }
}

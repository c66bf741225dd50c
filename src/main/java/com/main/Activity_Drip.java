/*
 * An Android photo-effect editor screen that stacks a masked picture frame, a neon frame, a
 * background and a movable cutout inside one main frame, and can save the composite as a JPEG.
 * Picking a gallery photo decodes and downsamples it into previewBitmap, then an image
 * segmentation analyzer extracts its foreground, which cropToContent trims and SavePngTask writes
 * as a PNG before showing it as the cutout. Choosing a picture from Activity_Online loads it as
 * the frame mask, the background and the neon frame, and as the cutout only while hasUserCut is
 * still false. The erase dialog lists saved PNG cutouts for reuse or deletion. progressDialog is
 * opened when a pick result arrives and is closed only by SavePngTask or one of the segmentation
 * failure branches.
 */
package com.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.util.AppConfig;
import app.listeners.ImageTouchListener;
import b.a.a.c_2;
import b.d.b.a.a.d_2;
import b.d.b.a.a.q;
import b.d.b.a.a.r;
import b.d.b.a.a.t.j;
import b.d.b.a.a.w.b_2;
import b.d.b.a.e.a.dh2;
import b.d.b.a.e.a.e2;
import b.d.b.a.e.a.gh2;
import b.d.b.a.e.a.kg2;
import b.d.b.a.e.a.mh2;
import b.d.b.a.e.a.o4;
import b.d.b.a.e.a.va;
import b.d.b.a.e.a.xh2;
import b.d.b.a.e.a.z4;
import base.app.util.AppGlobals;

import com.adsui.listeners.NativeVideoCallbacks;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.selvevan.acts.Activity_Last;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Activity_Drip extends Activity {

    /**
     * Static, so the last picked gallery Uri is shared by every instance of this screen;
     * onSaveInstanceState writes it into the saved state.
     */
    public static Uri pickedUri;
    public Dialog dialog;
    public j nativeAd;
    public TextView guideText;

    public Bitmap cutoutBitmap;
    public String savedPngPath;
    public String selectedImagePath;

    public Bitmap saveBitmap;
    public String savedJpegPath;
    public AlertDialog.Builder alertBuilder;

    /**
     * progressDialog spans photo picking, segmentation and the PNG save; saveProgress spans only
     * the JPEG save in SaveJpegTask.
     */
    public ProgressDialog progressDialog, saveProgress;
    public b.d.b.a.a.j interstitialAd;

    public GridView gridView;
    public ImageListAdapter imageAdapter;
    public String savedPath;
    /**
     * Becomes true once a saved or reused cutout is shown; after that, results from
     * Activity_Online no longer replace userCutImage.
     */
    public Boolean hasUserCut = false;
    public int frameHeight;
    public FrameLayout mainFrame;
    public FrameLayout pipFrameLayout;
    public MaskableFrameLayout pipFrame;
    public String currentImagePath;

    public AppCompatImageView dripImage;
    public AppCompatImageView saveButton;
    public AppCompatImageView mainBackgroundImage;
    public AppCompatImageView neonFrameImage;

    public AppCompatImageView previewImage;
    public Bitmap previewBitmap;
    /**
     * The two request codes let onActivityResult tell a gallery pick (2020) from a result returned
     * by Activity_Online (1000).
     */
    public int pickRequestCode = 2020;
    public int userCutRequestCode = 1000;

    public AppCompatImageView eraseButton;
    public AppCompatImageView backgroundButton;
    public AppCompatImageView bgColorButton;

    public AppCompatImageView userCutImage;


    /**
     * Filled lazily from the preview's parent size on the first pick and reused afterwards, so
     * later picks keep the same targets.
     */
    public Integer maxWidth;
    public Integer maxHeight;
    /**
     * Created on the first pick, reused for later picks, and stopped in onDestroy.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;

    public Bitmap segmentedBitmap;
    public Bitmap foregroundBitmap;



    /**
     * Shows a short "Fail" toast through the application context; the segmentation failure
     * branches call it.
     */
    public static void showFailToast(Activity_Drip activity) {
        Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on SavePngTask's background thread and reads cutoutBitmap, so that field must be set
     * before the task starts; returns the absolute PNG path, or an empty string when opening or
     * writing the file fails.
     */
    public static String saveCutoutToFile(Activity_Drip activity) {
        // The millisecond timestamp gives each save its own file name inside the auto-cut folder
        // under external storage.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + activity.getString(R.string.auto_cut_path) + System.currentTimeMillis() + ".png";
        // Creates the auto-cut folder if needed so the FileOutputStream below can open a new file.
        new File(path).getParentFile().mkdirs();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            // The cutout is trimmed to its non-transparent bounds before the lossless PNG encode,
            // so the file holds no empty margins.
            activity.cropToContent(activity.cutoutBitmap).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return path;
    }

    /**
     * Writes cutoutBitmap to disk off the UI thread, then shows the saved file as the movable
     * cutout.
     */
    @SuppressLint("StaticFieldLeak")
    public class SavePngTask extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... voids) {
            // File I/O runs here on the worker thread; the result goes through the savedPngPath
            // field for onPostExecute to read.
            savedPngPath = Activity_Drip.saveCutoutToFile(Activity_Drip.this);
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            // Closes the wait dialog that the gallery pick branch of onActivityResult opened.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // An empty path is the failure signal from saveCutoutToFile.
            if (savedPngPath.equals("")) {
                Toast.makeText(Activity_Drip.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Activity_Drip.this, " Save successfully. ", Toast.LENGTH_SHORT).show();
                // Registers the new PNG with the media scanner; the MediaScanner object
                // disconnects itself when the scan finishes.
                new MediaScanner(getApplicationContext(), new File(savedPngPath));

                savedPath = savedPngPath;

                // Marks the cutout as chosen so later background picks from Activity_Online do not
                // replace it.
                hasUserCut = true;

                // Disk and memory caching are both turned off for this load.
                RequestBuilder<Drawable> savedCutRequest = Glide.with(Activity_Drip.this).load(savedPath).diskCacheStrategy(DiskCacheStrategy.NONE);
                savedCutRequest.skipMemoryCache(true).into(userCutImage);
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Base64-decodes msg and runs it through a DES decrypt with a key built from the UTF-8 bytes
     * of the key string; if any of the caught exceptions occurs, msg is returned as it came in.
     */
    public static String decryptDes(String msg) {
        String key = "";
        String encoded = msg;
        String result = encoded;
        try {
            // DESKeySpec reads the key material from these bytes and throws InvalidKeyException
            // when they are too short, which the catch below turns into returning msg.
            DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF8"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            byte[] encrypted = Base64.decode(encoded, Base64.DEFAULT);
            Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, secretKey);
            // The decrypted bytes are turned into a String with the platform default charset.
            result = new String(instance.doFinal(encrypted));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return result;
    }

    // Crops the bitmap to the bounds of its non-transparent pixels.
    public final Bitmap cropToContent(Bitmap bitmap) {
        // Scans every pixel and keeps the smallest and largest x and y whose ARGB value is not
        // zero. Example: in a 4x3 bitmap where only pixel (1,2) is non-zero, left=right=1 and
        // top=bottom=2, so the result is a 1x1 bitmap cut at (1,2).
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int top = height;
        int bottom = 0;
        int left = width;
        int right = 0;
        // The scan is column by column and calls getPixel once per pixel, so the cost grows with
        // width times height.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only a value of exactly 0 counts as empty; a fully transparent pixel that
                // carries color bits still widens the bounds.
                if (bitmap.getPixel(x, y) != 0) {
                    if (left > x) {
                        left = x;
                    }
                    if (right < x) {
                        right = x;
                    }
                    if (top > y) {
                        top = y;
                    }
                    if (bottom < y) {
                        bottom = y;
                    }
                }
            }
        }
        // The +1 turns inclusive edge indices into a size, so equal left and right give a width of
        // 1.
        int width2 = right - left + 1;
        int height2 = bottom - top + 1;
        // When no pixel qualifies, left stays at the width and right at 0, so width2 is 1 minus
        // the width and at most 0, and the original bitmap is returned unchanged.
        return (width2 <= 0 || height2 <= 0) ? bitmap : Bitmap.createBitmap(bitmap, left, top, width2, height2);
    }


    /**
     * Builds a fullscreen dialog whose grid lists every file in the auto-cut folder; clicks on
     * grid items are handled by ImageListAdapter.ItemClickListener.
     */
    public void showAutoCutDialog() {
        // Stored in the field because ItemClickListener cancels this same dialog after USE or
        // DELETE.
        this.dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.view_auto_cut_images);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.guideText = this.dialog.findViewById(R.id.txtGuide);
        this.gridView = this.dialog.findViewById(R.id.gridView1);
        this.guideText.setText("Erase Images");

        try {
            // Any exception in this ad block is swallowed, so the file grid below is still filled
            // and the dialog is still shown.
            RelativeLayout relativeLayout = this.dialog.findViewById(R.id.adViewarel);
            if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
                c_2.P(this, getResources().getString(R.string.appid_curves));
                ArrayList<String> arrayList = new ArrayList<>();
                c_2.i0(new b.d.b.a.a.o(1, -1, null, arrayList, null));
                c_2.O(this, new b.d.b.a.a.w.c_2() {
                    @Override
                    public void a(b_2 status) {
                    }
                });

                loadNativeAd(dialog);

            } else {
                // Without a network the ad container gets a height of 0 and takes no room in the
                // dialog.
                relativeLayout.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }

        File folders = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getString(R.string.auto_cut_path));
        // The adapter is only attached when the folder exists; otherwise the grid stays empty.
        if (folders.exists()) {
            this.imageAdapter = new ImageListAdapter(this);
            this.gridView.setAdapter(this.imageAdapter);
            try {
                // listFiles returns null when the path is not a readable directory; the null loop
                // then throws and the catch keeps whatever paths were added before.
                for (File file : new File(Environment.getExternalStorageDirectory().getAbsolutePath(), getResources().getString(R.string.auto_cut_path) + "/").listFiles()) {
                    this.imageAdapter.imagePaths.add(file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The paths are in the adapter before the dialog appears, so the grid shows them on its
        // first layout.
        this.dialog.show();
    }

    /**
     * Builds a native ad loader for the dialog and, when an ad arrives, binds its fields into an
     * inflated UnifiedNativeAdView placed in the dialog's fl_adplaceholder.
     */
    public final void loadNativeAd(final Dialog dialog) {
        String appId = getResources().getString(R.string.native_ads);
        c_2.k(this, "context cannot be null");
        dh2 client = mh2.j.b_4;
        va vaVar = new va();
        if (client != null) {
            xh2 loaderBuilder = (xh2) new gh2(client, this, appId, vaVar).b(this, false);
            j.a_2 adLoadedListener = new j.a_2() {
                @Override
                @SuppressLint("InflateParams")
                public void a(j ad) {
                    // Calls a() on the previously held native ad before replacing it, so only the
                    // newest one stays referenced in nativeAd.
                    if (Activity_Drip.this.nativeAd != null) {
                        Activity_Drip.this.nativeAd.a();
                    }
                    Activity_Drip.this.nativeAd = ad;
                    // The placeholder is looked up in the dialog passed in, not in the activity
                    // layout.
                    FrameLayout frameLayout = dialog.findViewById(R.id.fl_adplaceholder);
                    // Inflated with a null parent; it is attached to the placeholder only at the
                    // end of this callback.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_188, null);
                    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                    ((TextView) adView.getHeadlineView()).setText(ad.e());
                    // Each optional field is hidden when its value is null, so an ad with only a
                    // headline still lays out.
                    if (ad.c() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(ad.c());
                    }
                    if (ad.d() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(ad.d());
                    }
                    // The icon is read from field c of the o4 cast; when it is null the icon view
                    // is set to GONE and takes no space.
                    o4 adImpl = (o4) ad;
                    if (adImpl.c == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(adImpl.c.b_4);
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (ad.g() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(ad.g().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (ad.b() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(ad.b());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    // The ad is attached to the view only after every field has been bound.
                    adView.setNativeAd(ad);
                    q videoController = ad.i();
                    // The NativeVideoCallbacks listener is registered only when a() on the video
                    // controller returns true.
                    if (videoController.a()) {
                        videoController.b(new NativeVideoCallbacks(Activity_Drip.this));
                    }
                    // Clears any earlier ad view so at most one sits in the placeholder.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            };
            // Each loader setup step has its own RemoteException catch that only logs, so one
            // failing step does not stop the steps after it.
            try {
                loaderBuilder.f2(new z4(adLoadedListener));
            } catch (RemoteException e) {
                c_2.U2("Failed to add google native ad listener", e);
            }
            r.a_2 videoOptionsBuilder = new r.a_2();
            // Field a of the video options builder is set to true before the options are built.
            videoOptionsBuilder.a = true;
            r videoOptions = videoOptionsBuilder.a();
            b.d.b.a.a.t.c_2.a_2 adOptionsBuilder = new b.d.b.a.a.t.c_2.a_2();
            adOptionsBuilder.e = videoOptions;
            try {
                loaderBuilder.y3(new e2(adOptionsBuilder.a()));
            } catch (RemoteException e) {
                c_2.U2("Failed to specify native ad options", e);
            }
            try {
                loaderBuilder.g6(new kg2(new b.d.b.a.a.c_2() {
                    @Override
                    public void c(int errorCode) {
                    }
                }));
            } catch (RemoteException e) {
                c_2.U2("Failed to set AdListener.", e);
            }
            d_2 adLoader = null;
            try {
                // S1() builds the loader; if it throws, adLoader stays null and the request on the
                // next line is made on that null.
                adLoader = new d_2(this, loaderBuilder.S1());
            } catch (RemoteException e) {
                c_2.Q2("Failed to build AdLoader.", e);
            }
            adLoader.a(new b.d.b.a.a.e_2.a_2().a());
            return;
        }
        throw null;
    }

    /**
     * Issues a new request through b() only when a() on interstitialAd returns false; onCreate
     * calls it right after setting the ad unit id.
     */
    public final void loadInterstitialAd() {
        if (!this.interstitialAd.a()) {
            ArrayList<String> arrayList = new ArrayList<>();
            c_2.i0(new b.d.b.a.a.o(1, -1, null, arrayList, null));
            c_2.O(this, new b.d.b.a.a.w.c_2() {
                @Override
                public void a(b_2 status) {
                }
            });
            this.interstitialAd.b(new b.d.b.a.a.e_2.a_2().a());
        }
    }

    /**
     * Handles two results: a picture from Activity_Online, which reshapes the frame and
     * background, and a gallery photo, which is decoded, segmented and saved as a new cutout.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data != null check keeps the Activity_Online branch from reading extras of a result
        // that carries no Intent.
        if (requestCode == this.userCutRequestCode && resultCode == RESULT_OK && data != null) {
            // Resets the flag that the background button set before starting Activity_Online.
            AppConfig.pickMode = false;
            currentImagePath = data.getExtras().getString("path");
            // Loaded as a Bitmap so it can be wrapped in a BitmapDrawable and used as the mask of
            // the MaskableFrameLayout.
            RequestBuilder<Bitmap> maskRequest = Glide.with(this).asBitmap();
            maskRequest.load(Uri.fromFile(new File(currentImagePath + "")));
            maskRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    BitmapDrawable maskDrawable = new BitmapDrawable(getResources(), resource);
                    pipFrame.setMask(maskDrawable);
                }
            });

            RequestBuilder<Drawable> backgroundRequest = Glide.with(this).load(currentImagePath + "").diskCacheStrategy(DiskCacheStrategy.NONE);
            backgroundRequest.skipMemoryCache(true).into(this.mainBackgroundImage);

            RequestBuilder<Drawable> neonFrame = Glide.with(this).load(currentImagePath + "").diskCacheStrategy(DiskCacheStrategy.NONE);
            neonFrame.skipMemoryCache(true).into(this.neonFrameImage);

            // Once a cutout has been saved or reused, the returned picture changes the frame,
            // background and neon layer but leaves the cutout in place.
            if (!hasUserCut) {
                RequestBuilder<Drawable> cropImages = Glide.with(this).load(currentImagePath + "").diskCacheStrategy(DiskCacheStrategy.NONE);
                cropImages.skipMemoryCache(true).into(this.userCutImage);
            }


        } else if (requestCode == this.pickRequestCode && resultCode == RESULT_OK && data != null) {
            // Not cancelable, so the user waits until segmentation and the PNG save finish or
            // fail; every branch below ends by dismissing it.
            this.progressDialog = new ProgressDialog(this, R.style.AlertDialogDanger);
            this.progressDialog.setMessage("Please wait....");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();

            pickedUri = data.getData();
            if (pickedUri != null) {
                // The preview's parent size is read only once and kept, so later picks use the
                // same targets even if the layout changes.
                if (this.maxWidth == null) {
                    this.maxWidth = ((View) this.previewImage.getParent()).getWidth();
                }
                int targetedWidth = this.maxWidth;
                if (this.maxHeight == null) {
                    this.maxHeight = ((View) this.previewImage.getParent()).getHeight();
                }
                int targetedHeight = this.maxHeight;
                Log.i("CaptureImage", "height " + targetedHeight + ", width " + targetedWidth);
                Pair<Integer, Integer> pair = new Pair<>(targetedWidth, targetedHeight);
                Uri uri = pickedUri;
                // The decode targets are twice the preview's parent size. Example: a 540x720
                // parent gives targets of 1080 wide and 1440 high.
                int targetedSize = pair.first * 2;
                int targetedHeight2 = pair.second * 2;
                BitmapFactory.Options options = new BitmapFactory.Options();
                int sampleSize = 1;
                // The first decode reads only the image size, so no pixel memory is allocated yet.
                options.inJustDecodeBounds = true;
                // Looks up the file path of the picked media through its _data column; the bitmap
                // is then decoded from that path.
                Cursor cursor = managedQuery(uri, new String[]{"_data"}, null, null, null);
                int columnIndex = cursor.getColumnIndex("_data");
                // A provider with no file path column or no row gives no path, and so no bitmap.
                String imagePath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                BitmapFactory.decodeFile(imagePath, options);
                int srcWidth = options.outWidth;
                int srcHeight = options.outHeight;
                // Worked example: a 4000x3000 photo against 1080x1440 targets gives heightRatio
                // round(2.08)=2 and widthRatio round(3.70)=4, so sampleSize is 4. An image inside
                // both targets keeps a sampleSize of 1.
                if (srcHeight > targetedHeight2 || srcWidth > targetedSize) {
                    // Math.round can give 1 for ratios under 1.5, so a slightly oversized image
                    // may be decoded at full size.
                    int heightRatio = Math.round(((float) srcHeight) / ((float) targetedHeight2));
                    int widthRatio = Math.round(((float) srcWidth) / ((float) targetedSize));
                    sampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
                }
                // The larger of the two ratios is used so both sides come out near or under their
                // targets.
                options.inSampleSize = sampleSize;
                // Turned back off so the second decode returns real pixels.
                options.inJustDecodeBounds = false;
                Bitmap unrotatedBitmap = BitmapFactory.decodeFile(imagePath, options);
                // A null decode, such as when no file path was found, leaves previewBitmap null,
                // and the segmentation step below is skipped.
                if (unrotatedBitmap == null) {
                    this.previewBitmap = null;
                } else {
                    // Continuing the example, a 1000x750 decode gives scale = max(0.926, 0.521) =
                    // 0.926, so the bitmap is scaled up to 1080x810; the larger ratio keeps both
                    // sides within the targets.
                    float scale = Math.max(((float) unrotatedBitmap.getWidth()) / ((float) targetedSize), ((float) unrotatedBitmap.getHeight()) / ((float) targetedHeight2));

                    Bitmap bitmap = Bitmap.createScaledBitmap(unrotatedBitmap, (int) (((float) unrotatedBitmap.getWidth()) / scale),(int) (((float) unrotatedBitmap.getHeight()) / scale), true);

                    // Reads the EXIF orientation of the file so the preview shows the photo
                    // upright; other orientation values, including mirrored ones, leave it
                    // unrotated.
                    int rotationDegrees = 0;
                    try {
                        ExifInterface exif = new ExifInterface(imagePath);
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                            rotationDegrees = 90;
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                            rotationDegrees = 180;
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            rotationDegrees = 270;
                        }
                    } catch (IOException e) {
                        Log.e("BitmapUtils", "Failed rotation " + e.getMessage());
                    }
                    // A rotation of 0 still passes through createBitmap with an identity matrix.
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationDegrees);
                    // If the rotated copy runs out of memory, the catch leaves this null and the
                    // unrotated scaled bitmap is used.
                    Bitmap rotatedBitmap = null;
                    try {
                        rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e) {
                        Log.e("BitmapUtils", "Failed to rotate bitmap: " + e.getMessage());
                    }
                    if (rotatedBitmap == null) {
                        rotatedBitmap = bitmap;
                    }



                    this.previewBitmap = rotatedBitmap;
                    Log.i("CaptureImage", "width " + this.previewBitmap.getWidth() + ", height " + this.previewBitmap.getHeight());
                    this.previewImage.setImageBitmap(this.previewBitmap);
                }
            }
            // Exact mode is requested and the analyzer type is set to 0.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .setExact(true)
                    .create();

            // The setting is only used when the analyzer is created, so later picks reuse the
            // first analyzer.
            if (this.segmentationAnalyzer == null)
                this.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            if (this.previewBitmap != null) {
                // The segmentation input is the scaled and rotated preview, not the full-size
                // file.
                MLFrame frame = new MLFrame.Creator().setBitmap(this.previewBitmap).create();

                // The analysis runs asynchronously; the listeners below end the flow that showed
                // progressDialog.
                Task<MLImageSegmentation> analyseTask = this.segmentationAnalyzer.asyncAnalyseFrame(frame);
                analyseTask.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    @Override
                    public void onSuccess(MLImageSegmentation image) {
                        if (image != null) {
                            // Keeps the raw foreground image before cropping.
                            segmentedBitmap = image.getForeground();
                            // cropToContent trims the transparent area around the subject; if
                            // nothing is opaque it returns the full foreground unchanged.
                            foregroundBitmap = cropToContent(segmentedBitmap);

                            if (foregroundBitmap != null) {
                                // SavePngTask reads cutoutBitmap from its worker thread, so it is
                                // set here before the task starts.
                                cutoutBitmap = foregroundBitmap;
                                SavePngTask savePngTask = new SavePngTask();
                                savePngTask.execute();
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A null segmentation result ends the wait dialog with the Fail toast.
                            progressDialog.dismiss();
                            showFailToast(Activity_Drip.this);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Any error from the analyzer dismisses the wait dialog so the screen does
                        // not stay blocked.
                        progressDialog.dismiss();
                        Activity_Drip.showFailToast(Activity_Drip.this);
                    }
                });
            } else {
                // Reached when the picked Uri was null or the photo could not be decoded.
                this.progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.str_sel_bg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets up the fullscreen editor, starts an interstitial request, wires the buttons, loads the
     * default layers and sizes the main frame after layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why the order here
        // cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_love_drip);

        // Ad setup errors are swallowed so the editor still opens.
        try {
            this.interstitialAd = new b.d.b.a.a.j(this);
            this.interstitialAd.c(getString(R.string.interstial_ads));
            loadInterstitialAd();
        } catch (Exception e) {
        }

        this.previewImage = findViewById(R.id.previewPane);

        File destinationDir = AppGlobals.appDirectory;
        // Until a picture comes back from Activity_Online, currentImagePath holds the app
        // directory path.
        this.currentImagePath = destinationDir.getAbsolutePath().toString();

        try {
            this.dripImage = findViewById(R.id.img_editor_drip);
        } catch (Exception e) {
        }
        // Photo picking is blocked without network access; otherwise the gallery opens with
        // pickRequestCode.
        this.dripImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, Activity_Drip.this.pickRequestCode);
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your data connection !!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        this.saveButton = findViewById(R.id.btnSave);
        this.eraseButton = findViewById(R.id.img_editor_erase_images);
        this.backgroundButton = findViewById(R.id.img_editor_background);
        this.bgColorButton = findViewById(R.id.img_bg_Color);
        this.mainBackgroundImage = findViewById(R.id.mainBackgroundImage);
        this.neonFrameImage = findViewById(R.id.neonFRameImageView);
        this.userCutImage = findViewById(R.id.UserCutImages);

        this.bgColorButton.setBackgroundColor(Color.WHITE);
        // Asks for confirmation, then captures the main frame into saveBitmap and hands it to
        // SaveJpegTask.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertBuilder = new AlertDialog.Builder(Activity_Drip.this, R.style.AlertDialogDanger);
                alertBuilder.setMessage("Are you sure want to save?");
                alertBuilder.setCancelable(true);
                alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @SuppressLint({"InlinedApi"})
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Any exception from captureMainFrame, such as a zero-sized frame, is
                            // caught by the empty catch below.
                            if (captureMainFrame(Activity_Drip.this) != null) {
                                saveBitmap = captureMainFrame(Activity_Drip.this);
                                new Activity_Drip.SaveJpegTask().execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                alertBuilder.setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertBuilder.create().show();
            }
        });
        // Sets AppConfig.pickMode before starting Activity_Online; onActivityResult sets it back
        // to false when a path comes back.
        this.backgroundButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppConfig.pickMode = true;
                startActivityForResult(new Intent().setClass(Activity_Drip.this, Activity_Online.class), userCutRequestCode);
            }
        });
        // Opens the saved-cutout dialog; the local list built first is separate from the adapter's
        // list, which showAutoCutDialog fills again.
        this.eraseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ArrayList<String> imagesPath;

                try {
                    imagesPath = new ArrayList<>();
                    try {
                        for (File file : new File(Environment.getExternalStorageDirectory().getAbsolutePath(), getResources().getString(R.string.auto_cut_path) + "/").listFiles()) {
                            imagesPath.add(file.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showAutoCutDialog();
                } catch (Exception e) {
                }
            }
        });
        this.mainFrame = findViewById(R.id.main_frame);
        pipFrameLayout = findViewById(R.id.pip_frame_layout);
        pipFrame = findViewById(R.id.pip_frame);
        // Sets the default mask drawable until a picture from Activity_Online replaces it in
        // onActivityResult.
        pipFrame.setMask(R.drawable.zmask);
        // Loads the default background, neon frame and cutout drawables with caching off.
        RequestBuilder<Drawable> mainBg = Glide.with(this).load(R.drawable.bg).diskCacheStrategy(DiskCacheStrategy.NONE);
        mainBg.skipMemoryCache(true).into(mainBackgroundImage);

        RequestBuilder<Drawable> neonFrame = Glide.with(this).load(R.drawable.neon).diskCacheStrategy(DiskCacheStrategy.NONE);
        neonFrame.skipMemoryCache(true).into(neonFrameImage);

        RequestBuilder<Drawable> cutDrip = Glide.with(this).load(R.drawable.cutdrip).diskCacheStrategy(DiskCacheStrategy.NONE);
        cutDrip.skipMemoryCache(true).into(userCutImage);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(25, 25, 25, 25);
        pipFrameLayout.setOnTouchListener(null);
        userCutImage.setOnTouchListener(null);
        // Any earlier touch listener on the cutout is replaced, so dragging the cutout goes
        // through ImageTouchListener.
        userCutImage.setOnTouchListener(new ImageTouchListener());
        // Posted so it runs after the first layout pass, when mainFrame has a real width.
        mainFrame.post(new Runnable() {
            @Override
            public void run() {
                screenWidth = mainFrame.getWidth();
                // Gives the frame a 1080:1440 (3:4) shape from its width; for example a width of
                // 720 gives a height of 960, with integer division rounding down.
                frameHeight = (screenWidth * 1440) / 1080;

                ViewGroup.LayoutParams layoutParams = mainFrame.getLayoutParams();
                layoutParams.height = frameHeight;
                mainFrame.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Set from mainFrame's width in the posted runnable in onCreate.
     */
    public int screenWidth;

    @Override
    public void onDestroy() {
        try {
            // Calls a() on the held native ad and stops the segmentation analyzer; any exception
            // here is swallowed so super.onDestroy always runs.
            if (this.nativeAd != null) {
                this.nativeAd.a();
            }
            if (this.segmentationAnalyzer != null) {
                this.segmentationAnalyzer.stop();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Stores the picked Uri and the cached preview limits; each limit is written only after it has
     * been measured on a pick.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("KEY_CUTCUT_URI", pickedUri);
        if (this.maxWidth != null) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", this.maxWidth);
        }
        if (this.maxHeight != null) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", this.maxHeight);
        }
    }

    /**
     * Draws the main frame with all its layers into a new ARGB_8888 bitmap of the frame's current
     * size; Bitmap.createBitmap throws when either size is 0, as it is before the first layout.
     */
    public static Bitmap captureMainFrame(Activity_Drip activity) {
        Bitmap returnedBitmap = Bitmap.createBitmap(activity.findViewById(R.id.main_frame).getWidth(), activity.findViewById(R.id.main_frame).getHeight(), Bitmap.Config.ARGB_8888);
        activity.findViewById(R.id.main_frame).draw(new Canvas(returnedBitmap));
        return returnedBitmap;
    }

    /**
     * Runs on SaveJpegTask's worker thread and reads saveBitmap; returns the JPEG path, or an
     * empty string when writing fails.
     */
    public static String saveJpegToFile(Activity_Drip activity) {
        // A millisecond timestamp under the save folder gives each export its own name.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + activity.getResources().getString(R.string.save_image_path) + System.currentTimeMillis() + ".jpg";
        new File(filePath).getParentFile().mkdirs();
        try {
            FileOutputStream outputStream = new FileOutputStream(filePath);
            // The capture is cropped to pixels whose value is not 0 before a quality-100 JPEG
            // encode, which has no alpha channel.
            activity.cropToContent(activity.saveBitmap).compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException io) {
            io.printStackTrace();
            return "";
        }
        return filePath;
    }

    /**
     * Shows a wait dialog, writes saveBitmap as a JPEG off the UI thread, then opens Activity_Last
     * with the saved path.
     */
    public class SaveJpegTask extends AsyncTask<Void, Integer, Void> {

        protected void onPreExecute() {
            Activity_Drip.this.saveProgress = new ProgressDialog(Activity_Drip.this, R.style.AlertDialogDanger);
            Activity_Drip.this.saveProgress.setMessage("Please wait ...");
            Activity_Drip.this.saveProgress.setCanceledOnTouchOutside(false);
            Activity_Drip.this.saveProgress.show();
            super.onPreExecute();
        }

        /**
         * The path goes back through savedJpegPath because this task returns no result value.
         */
        public Void doInBackground(Void... params) {
            Activity_Drip.this.savedJpegPath = Activity_Drip.saveJpegToFile(Activity_Drip.this);
            return null;
        }

        protected void onPostExecute(Void result) {
            if (Activity_Drip.this.saveProgress != null && Activity_Drip.this.saveProgress.isShowing()) {
                Activity_Drip.this.saveProgress.dismiss();
            }
            // An empty path is the failure signal from saveJpegToFile.
            if (Activity_Drip.this.savedJpegPath.equals("")) {
                Toast.makeText(Activity_Drip.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                new MediaScanner(getApplicationContext(), new File(savedJpegPath));
                // Passes the saved file to Activity_Last under the "path" extra.
                Intent i = new Intent().setClass(Activity_Drip.this, Activity_Last.class);
                i.putExtra("path", savedJpegPath);
                startActivity(i);
                // interstitialAd.e() is called only when the field is set and a() on it returns
                // true.
                if (Activity_Drip.this.interstitialAd != null && Activity_Drip.this.interstitialAd.a()) {
                    Activity_Drip.this.interstitialAd.e();
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Adds one file to the media store: it connects on construction, scans once the connection is
     * up and disconnects when the scan completes.
     */
    public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String scannedPath;
        public MediaScannerConnection scanner;

        public MediaScanner(Context context, File f) {
            this.scannedPath = f.getAbsolutePath();
            this.scanner = new MediaScannerConnection(context, this);
            // Connecting here means the scan starts as soon as the object is created; callers do
            // not keep a reference to it.
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type makes the scanner infer the type from the file extension.
            this.scanner.scanFile(this.scannedPath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnects once this file is scanned, since each instance handles just one file.
            this.scanner.disconnect();
        }
    }

    /**
     * Feeds the erase dialog's grid with thumbnails of the saved cutout files in imagePaths.
     */
    public class ImageListAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        /**
         * Filled by showAutoCutDialog before the dialog is shown.
         */
        public ArrayList<String> imagePaths = new ArrayList<>();

        /**
         * Always returns null, so callers cannot read items through getItem.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public ImageListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every call, and convertView is never reused.
            View v = inflater.inflate(R.layout.items_border, parent, false);
            ImageView imgItemBorder = v.findViewById(R.id.imgItemBorder);
            // Each thumbnail gets a listener that remembers its own position.
            imgItemBorder.setOnClickListener(new ItemClickListener(position));
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(Activity_Drip.this).load(this.imagePaths.get(position));
            thumbnailRequest.into(imgItemBorder);
            return v;
        }

        @Override
        public int getCount() {
            return this.imagePaths.size();
        }

        /**
         * Opens a USE or DELETE choice for the clicked saved cutout.
         */
        public class ItemClickListener implements View.OnClickListener {

            public final int position;

            public ItemClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View arg0) {
                // Stored in the activity field so both button handlers read the same selected
                // path.
                selectedImagePath = new File(imagePaths.get(this.position)).getAbsolutePath();
                alertBuilder = new AlertDialog.Builder(Activity_Drip.this, R.style.AlertDialogDanger);
                alertBuilder.setMessage("Image Option : - ");
                alertBuilder.setCancelable(true);
                alertBuilder.setPositiveButton("USE", new DialogInterface.OnClickListener() {
                    @SuppressLint({"InlinedApi"})
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks the cutout as chosen so later background picks do not overwrite
                        // it.
                        hasUserCut = true;
                        RequestBuilder<Drawable> selectedImage = Glide.with(Activity_Drip.this).load(selectedImagePath).diskCacheStrategy(DiskCacheStrategy.NONE);
                        selectedImage.skipMemoryCache(true).into(userCutImage);
                        // Closes the option dialog first, then the list dialog.
                        dialog.cancel();
                        Activity_Drip.this.dialog.cancel();
                    }
                });
                alertBuilder.setNegativeButton("DELETE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Deletes only when the path is still a regular file; the broadcast
                            // then asks the media scanner to update its record of that path.
                            if (new File(selectedImagePath).isFile()) {
                                new File(selectedImagePath).delete();
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(selectedImagePath))));
                                Toast.makeText(Activity_Drip.this, "Creation deleted.", Toast.LENGTH_SHORT).show();
                            }
                            // Both dialogs are closed after DELETE as well, so the list is rebuilt
                            // the next time it is opened.
                            dialog.cancel();
                            Activity_Drip.this.dialog.cancel();
                        } catch (Exception e) {
                        }
                    }
                });
                alertBuilder.create().show();
            }
        }
    }
}

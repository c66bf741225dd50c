/*
 * Shows the image whose path arrives in the "path" extra and lets the user share it or delete it
 * after a confirmation dialog. onCreate drives the setup in a fixed order. With a network
 * connection it starts the native ad request, then reads the image and builds a deduplicated list
 * of share targets. Last it wires the buttons and, if the network is still available, starts
 * LoadAdsTask. That task fills the shared AdUtils.adIcons and adPackages lists on a background
 * thread and binds the icons to adGrid on the main thread. getMediaUri is called both when the
 * share targets are queried and again at each share tap.
 */
package com.selvevan.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import b.a.a.c_2;
import b.d.b.a.a.d_2;
import b.d.b.a.a.o;
import b.d.b.a.a.q;
import b.d.b.a.a.r;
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

import com.adsui.listeners.NativeVideoCallbacks;
import com.adsutils.core.AdServerConfig;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result screen for a saved image. It shows the image and offers share and delete. When the
 * network is available it also loads a native ad and a grid of app icons read from JSON. Taps in
 * the grid come back through openUrl.
 */
public class Activity_Last extends Activity implements UrlClickListener{
	/**
	 * Set in onCreate from the "path" extra and read again by the share and delete handlers, so
	 * all of them act on the same file; it stays null when the intent carries no extras.
	 */
	public String imagePath;
	/**
	 * Stays null until LoadAdsTask.onPostExecute builds it from AdUtils.adIcons.
	 */
	public AdsGridAdapter adapter;
	/**
	 * Assigned in onCreate's last try block just before LoadAdsTask starts, so onPostExecute finds
	 * it set.
	 */
	public ScrollableGridView adGrid;
	/**
	 * Label that is shown or hidden together with adGrid, depending on network availability.
	 */
	public TextView dataText;
	/**
	 * Rebuilt on every tap of the delete button, so nothing from an earlier dialog carries over.
	 */
	public AlertDialog.Builder deleteDialogBuilder;
	/**
	 * Scratch list for the share-target deduplication in onCreate; it is emptied and set to null
	 * once resolveInfos has been rewritten.
	 */
	public List<ResolveInfo> filteredInfos;
	/**
	 * Holds the most recently loaded ad; the load callback calls a() on the previous one before
	 * replacing it, and onDestroy calls a() on whichever one is held.
	 */
	public j nativeAd;
	public List<ResolveInfo> resolveInfos;
	/**
	 * Package names already kept during that trimming; cleared and set to null right after.
	 */
	public List<String> seenPackages;

	/**
	 * Runs the ad-list fetch off the main thread and binds the result on it; the params are
	 * ignored, and because doInBackground always returns null, the String result carries nothing.
	 */
	public class LoadAdsTask extends AsyncTask<String, Void, String>{
		/**
		 * The "Applications" array from the fetch; stays null when getJsonFromUrl returned no
		 * object.
		 */
		public JSONArray applications = null;
		
		/**
		 * Builds the URL by appending "json_ads/ads_txt2.json" to the base returned by
		 * Activity_Creation.decryptString, then passes it to JsonParser.getJsonFromUrl.
		 */
		@Override
		public String doInBackground(String... params) {
		    try {
		            JsonParser jsonFetcher = new JsonParser();
		            StringBuilder urlBuilder = new StringBuilder();
		            String serverUrl = AdServerConfig.serverUrl;
		            StringBuilder baseBuilder = urlBuilder.append(Activity_Creation.decryptString("kGyUSHz2+AyIqMzx3WJWA5F3JLBUAu3+DmohQOJZ/9JHbTC3N4LTjHcCwfuevlDOOii0aLMis7M="));
		            String serverPath = AdServerConfig.serverPath;
		            JSONObject jsonObject = jsonFetcher.getJsonFromUrl(baseBuilder.append("json_ads/ads_txt2.json").toString());
		            // Both lists are replaced whatever the fetch returned, so a null object leaves
		            // them empty instead of holding entries from an earlier run.
		            AdUtils.adIcons = new ArrayList<>();
		            AdUtils.adPackages = new ArrayList<>();
		            if (jsonObject != null) {
		                this.applications = jsonObject.getJSONArray("Applications");
		                for (int i = 0; i < this.applications.length(); i++) {
		                    JSONObject c = this.applications.getJSONObject(i);
		                    // Icons and packages are appended in pairs, so the same index refers
		                    // to one entry. If "Package" is missing, the loop stops after that
		                    // entry's icon was added, and adIcons ends one longer.
		                    AdUtils.adIcons.add(c.getString("Icon"));
		                    AdUtils.adPackages.add(c.getString("Package"));
		                }
		            }
		        } catch (JSONException e) {
		            // A JSONException, such as a missing "Applications" key or a non-object entry,
		            // ends the loop; entries added before it stay in the lists.
		            e.printStackTrace();
		        }
		
		        // onPostExecute reads the shared AdUtils lists rather than this return value.
		        return null;
		}

		@Override
		public void onPreExecute() {
	
			super.onPreExecute();
		}

		@Override
		public void onPostExecute(String result) {

			try {
                // Runs on the main thread. The grid is built from adIcons only. Any exception
                // here is swallowed and the grid stays empty.
                Activity_Last.this.adapter = new AdsGridAdapter(Activity_Last.this, R.layout.items_homeads, AdUtils.adIcons, Activity_Last.this);
                Activity_Last.this.adGrid.setAdapter(Activity_Last.this.adapter);
                
            } catch (Exception e) {
            }

			super.onPostExecute(result);
		}

	}

	/**
	 * Returns the MediaStore content URI of the image file, inserting it into the
	 * store when it is not there yet; null when the file does not exist.
	 */
	public static Uri getMediaUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		// Looks the file up by absolute path in the _data column; only _id is projected, since
		// that is all the content URI needs.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" },
				"_data=? ", new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			// An id of 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
		} else if (imageFile.exists()) {
			// The file is on disk but not in the store: a row holding only its path is inserted,
			// and the URI from insert, which can be null, is returned. The cursor is closed on
			// each of the three branches.
			if (cursor != null) cursor.close();
			ContentValues values = new ContentValues();
			values.put("_data", filePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			if (cursor != null) cursor.close();
			return null;
		}
	}
	
	@Override
    public void openUrl(String link){
        // A null link is ignored. If no app handles the VIEW intent, a long toast is shown. Other
        // exceptions, such as from parsing, are swallowed.
        if (link != null) {
            try {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
            }
        }
	}
	
	/**
	 * Sets up one native ad request for the unit id in R.string.native_ads. Each loaded ad is
	 * rendered later in adLoadedListener; this method only configures the builder step by step and
	 * sends the request.
	 */
	public final void loadNativeAd()
    {
        String adUnitId = getResources().getString(R.string.native_ads);
        c_2.k(this, "context cannot be null");
        dh2 adClient = mh2.j.b_4;
        va adapterCreator = new va();
        d_2 adLoader = null;
        // A null adClient raises a NullPointerException here, before any builder is created;
        // onCreate's catch swallows it.
        if (adClient == null) {
            throw null;
        }
        xh2 loaderBuilder = (xh2) new gh2(adClient, this, adUnitId, adapterCreator).b(this,false);
        // Called for each loaded ad. It fills an inflated ad_unified_275 layout and puts it into
        // fl_adplaceholder.
        j.a_2 adLoadedListener = new j.a_2() {
            @Override
            @SuppressLint("InflateParams")
            public void a(j ad) {
                if (Activity_Last.this.nativeAd!= null) {
                    Activity_Last.this.nativeAd.a();
                }
                Activity_Last.this.nativeAd = ad;
                FrameLayout frameLayout = Activity_Last.this.findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) Activity_Last.this.getLayoutInflater().inflate(R.layout.ad_unified_275, null);
                // Each asset view is registered once here; the branches below fetch the views back
                // through the getters and cast them, so the layout has to contain each of these
                // ids with a matching widget type.
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(ad.e());
                // Missing text assets are hidden with INVISIBLE, so they keep their space. The icon
                // uses GONE, so the layout closes up around it.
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
                if (((o4) ad).c == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(((o4) ad).c.b_4);
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (ad.f() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(ad.f());
                }
                if (ad.h() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(ad.h());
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
                // Bound only after every asset view has its text and visibility set.
                adView.setNativeAd(ad);
                q videoController = ad.i();
                // Video callbacks are attached only when the controller's a() returns true.
                if (videoController.a()) {
                    videoController.b(new NativeVideoCallbacks(Activity_Last.this));
                }
                // Clearing first keeps at most one ad view in the placeholder when the callback
                // fires again.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        try {
            // Each builder step has its own try, so a RemoteException from one is passed to c_2.U2
            // with a message and the later steps still run.
            loaderBuilder.f2(new z4(adLoadedListener));
        } catch (RemoteException e) {
            c_2.U2("Failed to add google native ad listener", e);
        }
        // Video options with field a set to true, placed into the ad options through the builder's
        // field e.
        r.a_2 videoOptionsBuilder = new r.a_2();
        videoOptionsBuilder.a = true;
        r videoOptions = videoOptionsBuilder.a();
        b.d.b.a.a.t.c_2.a_2 adOptionsBuilder = new b.d.b.a.a.t.c_2.a_2();
        adOptionsBuilder.e = videoOptions;
        b.d.b.a.a.t.c_2 adOptions = adOptionsBuilder.a();
        try {
            loaderBuilder.y3(new e2(adOptions));
        } catch (RemoteException ex) {
            c_2.U2("Failed to specify native ad options", ex);
        }
        // c(int) is left empty, so a failed load does nothing here whatever the error code.
        b.d.b.a.a.c_2 adListener = new b.d.b.a.a.c_2() {
            @Override
	            public void c(int errorCode) {
            }
        };
        try {
            loaderBuilder.g6(new kg2(adListener));
        } catch (RemoteException ex) {
            c_2.U2("Failed to set AdListener.", ex);
        }
        try {
			adLoader = new d_2(this, loaderBuilder.S1());
        } catch (RemoteException ex) {
            c_2.Q2("Failed to build AdLoader.", ex);
        }
	
        // Sends one request built from a fresh e_2.a_2 builder with no settings changed.
        adLoader.a(new b.d.b.a.a.e_2.a_2().a());
    }
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Fullscreen is set before setContentView, so the layout is inflated into the window
		// without the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_last);
		
		try {
	        // Ad setup runs only with network, and any exception from it, including from
	        // loadNativeAd, is swallowed, so the image and buttons below are still set up.
	        if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
	            ArrayList<String> testDeviceIds = new ArrayList<>();
	            c_2.i0(new o(1, -1, null, testDeviceIds, null));
	            c_2.O(this, new b.d.b.a.a.w.c_2() {
	                @Override
	                public void a(b.d.b.a.a.w.b_2 status) {
	                }
	            });
	            loadNativeAd();
	        }
	    } catch (Exception e) {
	    }
	    
		// With no extras, imagePath keeps its earlier value.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.imagePath = extras.getString("path");
		}
		((ImageView) findViewById(R.id.finalBitmaps)).setImageBitmap(BitmapFactory.decodeFile(this.imagePath));
		// This URI is used only to query share targets; the share button resolves it again when
		// tapped.
		Uri photoUri = getMediaUri(getApplicationContext(), new File(this.imagePath));
		PackageManager packageManager = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, photoUri);
		this.resolveInfos = packageManager.queryIntentActivities(intent, 0);
		this.seenPackages = new ArrayList<>();
		this.filteredInfos = new ArrayList<>();
		// Keeps the first ResolveInfo for each package, in query order, and drops later ones from
		// the same package.
		for (int i = 0; i < this.resolveInfos.size(); i++) {
			ResolveInfo info = this.resolveInfos.get(i);
			if (!this.seenPackages.contains(info.activityInfo.packageName)) {
				this.seenPackages.add(info.activityInfo.packageName);
				this.filteredInfos.add(info);
			}
		}
		// resolveInfos is refilled in place from the filtered list, and then both helper lists are
		// emptied and set to null.
		this.resolveInfos.clear();
		this.resolveInfos.addAll(this.filteredInfos);
		this.seenPackages.clear();
		this.filteredInfos.clear();
		this.seenPackages = null;
		this.filteredInfos = null;
		findViewById(R.id.rel_share).setOnClickListener(new ShareClickListener());
		findViewById(R.id.rel_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The delete dialog is cancelable, so Back or an outside tap closes it like "No".
				Activity_Last.this.deleteDialogBuilder = new AlertDialog.Builder(Activity_Last.this);
				Activity_Last.this.deleteDialogBuilder.setMessage("Are you sure want to Delete ?");
				Activity_Last.this.deleteDialogBuilder.setCancelable(true);
				Activity_Last.this.deleteDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					@SuppressLint({ "InlinedApi" })
					public void onClick(DialogInterface arg0, int arg1) {
						try {
							
							// isFile is false for a missing path or a directory; then nothing is
							// deleted and no broadcast or toast is sent, but the activity still
							// finishes.
							if (new File(Activity_Last.this.imagePath).isFile()) {
								new File(Activity_Last.this.imagePath).delete();
								// Tells the media scanner about the removed path so the media
								// store can drop its entry.
								Activity_Last.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										Uri.fromFile(new File(Activity_Last.this.imagePath))));
								Toast.makeText(Activity_Last.this, "Creation deleted.", Toast.LENGTH_SHORT).show();
							}
							// Finishing runs whether or not a file was removed, so "Yes" always
							// leaves the screen.
							Activity_Last.this.finish();
							arg0.cancel();
						} catch (Exception e) {
						}
					}
				});
				Activity_Last.this.deleteDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				AlertDialog deleteDialog = Activity_Last.this.deleteDialogBuilder.create();
				deleteDialog.show();
			}
		});
		try{
			// Both views are looked up before LoadAdsTask starts, which onPostExecute needs for
			// adGrid.
			this.dataText = findViewById(R.id.txtData);
		    this.adGrid = findViewById(R.id.gvAdsExit);
		    
		   // Network is checked again here, separately from the ad check at the top, and the grid
		   // and label are shown or hidden as a pair.
		   if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
	           this.dataText.setVisibility(View.VISIBLE);
	           this.adGrid.setVisibility(View.VISIBLE);
	           // The empty array only fills the varargs; doInBackground never reads it.
	           new LoadAdsTask().execute(new String[0]);
	       } else {
	           this.adGrid.setVisibility(View.GONE);
	           this.dataText.setVisibility(View.GONE);
	       }
	    } catch (Exception e) {
	    }
	}

	@Override
	public void onDestroy() {
		if (this.nativeAd != null) {
			// The ad still held when the activity goes away gets a() called on it, matching the
			// call made when an ad is replaced.
			this.nativeAd.a();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
	    // android.R.id.home is the action bar's up button.
	    if (item.getItemId() == android.R.id.home) {
	        onBackPressed();
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	public class ShareClickListener implements View.OnClickListener {
		ShareClickListener() {
		}

		@Override
		public void onClick(View v) {
			try {
				Uri photoUri = getMediaUri(Activity_Last.this.getApplicationContext(),
						new File(Activity_Last.this.imagePath));
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
				Intent send = Intent.createChooser(shareIntent, "Share");
				send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Activity_Last.this.startActivity(send);
			} catch (Exception e) {
			}
		}
	}
	

}

/*
 * Shows a full-screen grid of the image files in a folder on external storage, named by a string
 * resource, and opens the tapped image in Activity_Last. The grid's adapter is rebuilt on each
 * create and resume, so newly saved files appear. Ad loading runs alongside: onCreate sets up a
 * native ad shown in a placeholder frame and an interstitial shown after a thumbnail tap. nativeAd
 * holds the current native ad, so a newer one can release it and onDestroy can release the last
 * one.
 */
package com.selvevan.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

import b.a.a.c_2;
import b.d.b.a.a.d_2;
import b.d.b.a.a.o;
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

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import java.io.File;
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

public class Activity_Creation extends Activity {
	public GridView galleryGrid;
	/**
	 * Replaced on each loadGalleryImages call, so it always reflects the folder at the last create
	 * or resume.
	 */
	public GalleryAdapter galleryAdapter;
	/**
	 * Set by the loaded callback in loadNativeAd; null until one arrives.
	 */
	public j nativeAd;

	/**
	 * Backs the grid with absolute file paths in myList; each cell shows a thumbnail of the path
	 * at its position.
	 */
	public class GalleryAdapter extends BaseAdapter {
		public ArrayList<String> myList;
		public LayoutInflater mInflater;

		/**
		 * Binds one grid position, so a click opens the path that was at that index when the cell
		 * was built.
		 */
		public class ItemClickListener implements View.OnClickListener {
			public final int position;

			public ItemClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Activity_Last receives the file path under the "path" extra key.
				Intent i = new Intent().setClass(Activity_Creation.this, Activity_Last.class);
				i.putExtra("path", myList.get(position));
				Activity_Creation.this.startActivity(i);
				// The null check covers the case where creating interstitialAd in onCreate threw
				// and left the field unset.
				if (Activity_Creation.this.interstitialAd != null && Activity_Creation.this.interstitialAd.a()) {
					Activity_Creation.this.interstitialAd.e();
				}
			}
		}

		public GalleryAdapter(Context context) {
			myList = new ArrayList<>();
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return this.myList.size();
		}

		@Override
		public Object getItem(int i) {
			// Callers must read paths from myList directly, since no item object is returned.
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		@SuppressLint({"ViewHolder"})
		public View getView(int position, View view, ViewGroup viewGroup) {
			// A fresh row is inflated on every call and the recycled view is ignored, which the
			// ViewHolder lint suppression acknowledges.
			view = mInflater.inflate(R.layout.items_creation, viewGroup, false);
			ImageView imgThumb = view.findViewById(R.id.ivGalleryItem);
			imgThumb.setOnClickListener(new ItemClickListener(position));
			// Glide loads the path asynchronously into the thumbnail, bound to the application
			// context.
			Glide.with(Activity_Creation.this.getApplicationContext()).load(myList.get(position)).into(imgThumb);
			return view;
		}
	}
	
	

    /**
     * Base64-decodes the message, decrypts it with DES and builds the result with the platform
     * default charset; on any caught checked exception it returns the input unchanged instead.
     */
    public static String decryptString(String message)
    {

        try {
            DESKeySpec keySpec = new DESKeySpec("".getBytes("UTF8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);

            // Malformed Base64 throws an unchecked IllegalArgumentException, which is not among
            // the caught exceptions and reaches the caller.
            byte[] encrypedPwdBytes = Base64.decode(message, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypedValueBytes = (cipher.doFinal(encrypedPwdBytes));

            String decrypedValue = new String(decrypedValueBytes);
            return decrypedValue;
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
        return  message;
    }
	
/**
 * Collects every entry listed in the save folder, with no filter on file type, into a new adapter
 * that is attached to the grid.
 */
public void loadGalleryImages() {
	galleryAdapter = new GalleryAdapter(this);
	galleryGrid.setAdapter(galleryAdapter);
	try {
		File sdcard = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
		String folderName = Activity_Creation.this.getResources().getString(R.string.save_image_path);
		// listFiles returns null when the folder is missing or unreadable; the loop then throws,
		// and the catch below leaves the grid empty rather than crashing.
		File[] imagefiles = new File(sdcard, "/" + folderName).listFiles();
		for (File file : imagefiles) {
			galleryAdapter.myList.add(file.getAbsolutePath());

		}
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView, so these precede the layout
		// inflation.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saved);
		try {
			RelativeLayout adViewLayout = findViewById(R.id.adViewarel);
			// Without a network the ad container is collapsed to zero height and no native ad is
			// requested.
			if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
				ArrayList<String> testDeviceIds = new ArrayList<>();
				// Apply the request configuration, then initialize the ads SDK.
				c_2.i0(new o(1, -1, null, testDeviceIds, null));
				c_2.O(this, new b.d.b.a.a.w.c_2() {
					 @Override
					 public void a(b_2 initializationStatus) { }
				});

				loadNativeAd();

			} else {
				adViewLayout.getLayoutParams().height = 0;
			}
			// The interstitial is set up whether or not a network was found.
			interstitialAd = new b.d.b.a.a.j(this);
			interstitialAd.c(getString(R.string.interstial_ads));
			loadInterstitialAd();
		} catch (Exception e) {
		}
		// The grid is found after the ad block; loadGalleryImages needs it set first.
		galleryGrid = findViewById(R.id.albums1);
		loadGalleryImages();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != android.R.id.home) {
			return super.onOptionsItemSelected(item);
		}
		// Tapping the action bar home item behaves like the back button.
		super.onBackPressed();
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the folder so images saved by other screens appear on return; on a first launch
		// this repeats the load onCreate just did.
		loadGalleryImages();
	}

	@Override
	public void onDestroy() {
		// Releases the ad still held, as the loaded callback does when replacing one.
		if (nativeAd != null) {
			nativeAd.a();
		}
		super.onDestroy();
	}

	public final void loadNativeAd() {
		String adUnit = Activity_Creation.this.getResources().getString(R.string.native_ads);
		c_2.k(this, "context cannot be null");
		dh2 adClient = mh2.j.b_4;
		va adapterCreator = new va();
		d_2 adLoader = null;
		// The builder is configured step by step below; each step logs a RemoteException and
		// carries on.
		xh2 loaderBuilder = (xh2) new gh2(adClient, this, adUnit, adapterCreator).b(this, false);

		// Runs each time an ad arrives: the previous ad is released, the new one is stored, and a
		// freshly inflated view replaces the placeholder frame's contents.
		j.a_2 adLoadedListener = new j.a_2() {
			@Override
			@SuppressLint("InflateParams")
			public void a(j unifiedNativeAd) {
				// Release the previously shown ad before replacing it.
				if (nativeAd != null) {
					nativeAd.a();
				}
				nativeAd = unifiedNativeAd;
				FrameLayout frameLayout =
					findViewById(R.id.fl_adplaceholder);
				UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
					.inflate(R.layout.ad_unified_188, null);
				populateUnifiedNativeAdView(unifiedNativeAd, adView);
				// Clearing the frame first keeps exactly one ad view in it.
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
			}
		};
		try {
			loaderBuilder.f2(new z4(adLoadedListener));
		} catch (RemoteException e) {
			c_2.U2("Failed to add google native ad listener", e);
		}

		r.a_2 videoOptionsBuilder = new r.a_2();
		// This flag is set to true on the video options, which are then wrapped into the native ad
		// options.
		videoOptionsBuilder.a = true;
		r videoOptions = videoOptionsBuilder.a();
		b.d.b.a.a.t.c_2.a_2 adOptionsBuilder = new b.d.b.a.a.t.c_2.a_2();
		adOptionsBuilder.e = videoOptions;
		b.d.b.a.a.t.c_2 adOptions = adOptionsBuilder.a();
		try {
			loaderBuilder.y3(new e2(adOptions));
		} catch (RemoteException e) {
			c_2.U2("Failed to specify native ad options", e);
		}

		// The failure callback is empty, so a failed load leaves the placeholder as it was.
		b.d.b.a.a.c_2 adListener = new b.d.b.a.a.c_2() {
			@Override
			public void c(int errorCode) {
			}
		};
		try {
			loaderBuilder.g6(new kg2(adListener));
		} catch (RemoteException e) {
			c_2.U2("Failed to set AdListener.", e);
		}

		try {
			adLoader = new d_2(this, loaderBuilder.S1());
		} catch (RemoteException e) {
			c_2.Q2("Failed to build AdLoader.", e);
		}
		// Starts the request with a default request object.
		adLoader.a(new b.d.b.a.a.e_2.a_2().a());
	}
	/**
	 * Registers each asset view with the ad view, fills it from the ad and hides assets the ad
	 * lacks.
	 */
	private void populateUnifiedNativeAdView(j nativeAd, UnifiedNativeAdView adView) {
		MediaView mediaView = adView.findViewById(R.id.ad_media);
		adView.setMediaView(mediaView);
 
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
 
		((TextView) adView.getHeadlineView()).setText(nativeAd.e());
 
		// Optional assets are hidden when the ad does not provide them.
		if (nativeAd.c() == null) {
			// INVISIBLE keeps the body's layout space; only the icon, below, uses GONE and
			// collapses.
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
 
		// The icon is read from field c after a cast to o4, so an ad of another runtime type
		// throws ClassCastException here.
		o4 adImpl = (o4) nativeAd;
		if (adImpl.c == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(
					adImpl.c.b_4);
			adView.getIconView().setVisibility(View.VISIBLE);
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
 
		// Called after all asset views are registered and filled, so the ad view binds to the
		// complete layout.
		adView.setNativeAd(nativeAd);
 
		q vc = nativeAd.i();
 
		// Attach video lifecycle callbacks when the ad has video content.
		if (vc.a()) {
			vc.b(new q.a() {
			});
		}
	}

	/**
	 * Assigned in onCreate; null if that block threw before reaching the assignment.
	 */
	public b.d.b.a.a.j interstitialAd;

	public final void loadInterstitialAd() {
		// A request is issued only when interstitialAd.a() returns false; otherwise the call does
		// nothing.
		if (!interstitialAd.a()) {

			ArrayList<String> testDeviceIds = new ArrayList<>();
			// Repeats the same request configuration and initialization calls as onCreate before
			// building the request.
			c_2.i0(new o(1, -1, null, testDeviceIds, null));
			c_2.O(Activity_Creation.this, new b.d.b.a.a.w.c_2() {
				@Override
				public void a(b_2 initializationStatus) {
				}
			});
			b.d.b.a.a.e_2 adRequest = new b.d.b.a.a.e_2.a_2().a();
			interstitialAd.b(adRequest);
		}
	}
}

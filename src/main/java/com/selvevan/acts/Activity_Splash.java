/*
 * Shows a splash image sized to the screen width and a go button. The tap first makes sure
 * write-storage permission is held, then opens Activity_Slash in place of this screen and calls
 * e() on interstitialAd when its a() returns true. onCreate creates that object and starts its
 * load. onRequestPermissionsResult shows a retry and close dialog when the request is denied.
 * onResume and onPause add and remove updateReceiver by editing the maps b and c of the a.p.a.a_2
 * instance directly, so these two methods must stay paired.
 */
package com.selvevan.acts;

import android.annotation.SuppressLint;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import b.a.a.c_2;
import b.d.b.a.a.e_2;
import b.d.b.a.a.j;
import b.d.b.a.a.o;

import com.adsui.listeners.AdsInitListener;
import com.adsui.listeners.PermissionCloseListener;
import com.adsui.listeners.PermissionRetryListener;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import java.util.ArrayList;

public class Activity_Splash extends Activity {
	public ImageView goButton;
	/**
	 * Created in onCreate with the unit id from R.string.interstial_ads and checked again in the
	 * go handler after navigation.
	 */
	public j interstitialAd;
	public ImageView splashScreen;

	/**
	 * One fixed instance with an empty onReceive, so onPause can find every record by the
	 * receiver's identity.
	 */
	public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		// The setup calls and the load request run only when a() on the new instance returns
		// false.
		this.interstitialAd = new j(this);
        this.interstitialAd.c(getString(R.string.interstial_ads));
        if (!this.interstitialAd.a()) {
            ArrayList<String> testDeviceIds = new ArrayList<>();
            c_2.i0(new o(1, -1, null, testDeviceIds, null));
            c_2.O(this, new AdsInitListener(this));
            this.interstitialAd.b(new e_2.a_2().a());
        }
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		this.splashScreen = findViewById(R.id.splash_screen);
		// The height keeps a 480 by 800 proportion from the screen width: 720 px wide gives 720 *
		// 800 / 480 = 1200 px, and integer division drops any remainder.
		this.splashScreen.getLayoutParams().height = (width * 800) / 480;
		this.splashScreen.getLayoutParams().width = width;
		this.goButton = findViewById(R.id.imageViewbtn_go);
		this.goButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// The runtime check applies only on API 23 and above. Lower levels grant the
					// permission at install. While the permission is not granted, the tap only
					// requests it with code 1 and returns. A later tap proceeds.
					if (Build.VERSION.SDK_INT >= 23) {
						if (Activity_Splash.this
								.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(Activity_Splash.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									1);
							return;
						}
					}
					Intent intent = new Intent(Activity_Splash.this, Activity_Slash.class);
					// setFlags replaces any earlier flags with CLEAR_TASK, and addFlags then adds
					// CLEAR_TOP to it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Activity_Splash.this.startActivity(intent);
					Activity_Splash.this.finish();
					// This runs after finish(), which only schedules teardown, so the field can
					// still be used here.
					if (interstitialAd != null && interstitialAd.a()) {
                        interstitialAd.e();
                    }
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void onResume() {
		// Registers the update receiver with the local broadcast manager
		a.p.a.a_2 broadcastManager = a.p.a.a_2.a(this);
		BroadcastReceiver receiver = this.updateReceiver;
		IntentFilter filter = new IntentFilter("ACTION_UPDATE_DATA");
		// Each call adds a new record under the receiver in b and under each filter action in c,
		// all while holding the lock on b; nothing is deduplicated, so this relies on onPause
		// removing every record.
		synchronized (broadcastManager.b) {
			a.p.a.a_2.c_2 record = new a.p.a.a_2.c_2(filter, receiver);
			ArrayList<a.p.a.a_2.c_2> records = broadcastManager.b.get(receiver);
			if (records == null) {
				records = new ArrayList<>(1);
				broadcastManager.b.put(receiver, records);
			}
			records.add(record);
			for (int i = 0; i < filter.countActions(); i++) {
				String action = filter.getAction(i);
				ArrayList<a.p.a.a_2.c_2> actionRecords = broadcastManager.c.get(action);
				if (actionRecords == null) {
					actionRecords = new ArrayList<>(1);
					broadcastManager.c.put(action, actionRecords);
				}
				actionRecords.add(record);
			}
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Unregisters the update receiver from the local broadcast manager
		a.p.a.a_2 broadcastManager = a.p.a.a_2.a(this);
		BroadcastReceiver receiver = this.updateReceiver;
		synchronized (broadcastManager.b) {
			// Removing the receiver's entry from b gives all the records it registered; each is
			// marked d = true and removed from the per-action lists in c.
			ArrayList<a.p.a.a_2.c_2> records = broadcastManager.b.remove(receiver);
			if (records != null) {
				for (int i = records.size() - 1; i >= 0; i--) {
					a.p.a.a_2.c_2 record = records.get(i);
					record.d = true;
					for (int j = 0; j < record.a.countActions(); j++) {
						String action = record.a.getAction(j);
						ArrayList<a.p.a.a_2.c_2> actionRecords = broadcastManager.c.get(action);
						if (actionRecords != null) {
							// Going backwards lets remove(k) run without shifting entries that
							// have not been visited yet; matching is by reference to the receiver.
							for (int k = actionRecords.size() - 1; k >= 0; k--) {
								a.p.a.a_2.c_2 actionRecord = actionRecords.get(k);
								if (actionRecord.b == receiver) {
									actionRecord.d = true;
									actionRecords.remove(k);
								}
							}
							// An action with no records left is dropped from c entirely.
							if (actionRecords.size() <= 0) {
								broadcastManager.c.remove(action);
							}
						}
					}
				}
			}
		}
		super.onPause();
	}

	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// PERMISSION_GRANTED is 0, so this fires when the first requested permission was denied;
		// requestCode is not checked, and an empty result shows nothing.
		if (grantResults.length > 0 && grantResults[0] != 0) {
			// The fullscreen dialog has a transparent background and ignores outside touches; its
			// two buttons get listeners that hold this activity and the dialog.
			final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.view_permission);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCanceledOnTouchOutside(false);
			((Button) dialog.findViewById(R.id.permission6))
					.setOnClickListener(new PermissionRetryListener(this, dialog));
			((Button) dialog.findViewById(R.id.permission7))
					.setOnClickListener(new PermissionCloseListener(this, dialog));
			dialog.show();
		}
	}
}

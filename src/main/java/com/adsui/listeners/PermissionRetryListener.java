package com.adsui.listeners;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

/**
 * The permission dialog's retry button: closes the dialog and asks for storage access again.
 */
public class PermissionRetryListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public PermissionRetryListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}

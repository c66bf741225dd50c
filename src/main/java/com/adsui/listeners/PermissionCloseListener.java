package com.adsui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The permission dialog's close button: closes the dialog and the screen.
 */
public class PermissionCloseListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public PermissionCloseListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}

/*
 * Helpers for the READ_PHONE_STATE permission: one checks whether it is granted, the other shows a
 * modal alert whose only way out ends the activity.
 */
package com.jalmera.nice.baybi.wallpaer.Screen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static boolean canReadPhoneState(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Tells that the app can't work without the permission; the button ends the activity.
     */
    public static void alertAndFinish(final Activity activity) {
        // The dialog is not cancelable, so back or an outside touch can't dismiss it; only OK
        // closes it, and OK finishes the activity.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.permission_needed)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}

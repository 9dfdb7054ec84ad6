package com.obvelia.common.views.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "loading" dialog shown while a request runs.
 */
public class AnyscHttpLoadingShow {

    private static ProgressDialog loadingDialog;

    public static void showLoadingDialog(Context context, String message) {
        dismissLoadingDialog();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // its window is already gone with its activity
            }
            loadingDialog = null;
        }
    }
}

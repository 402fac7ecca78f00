package com.calrafen.wxn.commontools;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载框: a progress dialog on the given activity while a request runs.
 */
public class LoadingUtil {
    private final Activity activity;
    private ProgressDialog dialog;

    public LoadingUtil(Activity activity) {
        this.activity = activity;
    }

    /** Shows the dialog, unless it is showing or the activity is finishing. */
    public void startShowLoading() {
        // A call while the dialog is showing does nothing, so calls do not nest: one stop
        // dismisses it. A finishing activity gets no dialog.
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        if (dialog == null) {
            // Built once and reused on later shows.
            dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            // The back key cannot close it; only stopShowLoading does.
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /** Dismisses the dialog if it is showing. */
    public void stopShowLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

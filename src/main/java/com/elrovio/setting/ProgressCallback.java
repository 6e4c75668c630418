/*
 * Receives the update check outcome, dismisses the progress dialog if it is still showing, and
 * posts ShowResultRunnable for a result or ShowToastRunnable for an error to the UI thread.
 */
package com.elrovio.setting;

import android.app.ProgressDialog;

import com.elrovio.download.UpdateCallback;
import com.elrovio.download.UpdateInfo;

class ProgressCallback implements UpdateCallback {
    
    final SettingActivity activity;
    final ProgressDialog dialog;

    ProgressCallback(SettingActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onUpdateInfo(UpdateInfo result) {
        // A null dialog or one already closed is skipped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        
        // The result, which may be null, is passed on unchanged; ShowResultRunnable decides
        // between toast and dialog.
        activity.runOnUiThread(new ShowResultRunnable(this, result));
    }

    @Override
    public void onUpdateError(String error) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        
        activity.runOnUiThread(new ShowToastRunnable(this));
    }
}

/*
 * Shows the update check outcome on the UI thread: a null result gives the upgrade-latest toast,
 * otherwise DialogFactory builds an update dialog that is shown.
 */
package com.elrovio.setting;

import android.app.Dialog;

import com.elrovio.download.UpdateInfo;
import com.elrovio.pomelo.netdialog.DialogFactory;
import com.elrovio.utils.ToastUtil;

class ShowResultRunnable implements Runnable {
    
    final ProgressCallback outer;
    final UpdateInfo result;

    ShowResultRunnable(ProgressCallback outer, UpdateInfo result) {
        this.outer = outer;
        this.result = result;
    }

    public void run() {
        if (result == null) {
            ToastUtil.show(outer.activity, R.string.upgrade_latest);
        } else {
            try {
                Dialog updateDialog = DialogFactory.createUpdateDialog(outer.activity, result);
                updateDialog.show();
            } catch (Exception e) {
                // A failure to build or show the dialog is only logged.
                e.printStackTrace();
            }
        }
    }
}

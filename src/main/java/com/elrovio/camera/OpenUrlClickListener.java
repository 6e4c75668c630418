/*
 * OK-button handler for the guide dialog that opens the guide URL through an ACTION_VIEW intent.
 */
package com.elrovio.camera;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elrovio.utils.ToastUtil;

class OpenUrlClickListener implements View.OnClickListener {
    final ShowDialogClickListener parent;

    OpenUrlClickListener(ShowDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // If no app can handle the intent, the error is printed and a toast reports it; the dialog
        // is dismissed either way.
        try {
            parent.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(parent.activity.getString(R.string.guide_url))));
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showToast(parent.activity, R.string.error_open_browser_failed);
        }
        parent.dialog.dismiss();
    }
}

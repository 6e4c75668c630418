/*
 * Opens the website URL from the pomlego_website string with an ACTION_VIEW intent, then dismisses
 * the dialog. If no app can take the intent, the exception is printed and a failure toast is
 * shown, and the dialog still closes.
 */
package com.elrovio.share;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elrovio.utils.ToastUtil;
import com.elrovio.pomelo.widget.CustomDialog;

class OpenLinkClickListener implements View.OnClickListener {
    final SaveAndShareActivity activity;
    final CustomDialog dialog;
    OpenLinkClickListener(SaveAndShareActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.pomlego_website))));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(activity, R.string.failed_to_open_url);
        }
        dialog.dismiss();
    }
}

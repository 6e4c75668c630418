/*
 * Click handler for a prompt's update button. Once the network check passes,
 * LanguageHelper.shouldDownloadDirectly() decides the path: a background APK download through
 * ApkDownloadTask, or opening market_url with ACTION_VIEW. Either way it then dismisses the prompt
 * and logs eventName with FlurryAgent.
 */
package com.elrovio.pomelo.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elrovio.pomelo.R;
import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.pomelo.netdialog.NetworkErrorDialog;
import com.elrovio.net.NetworkUtil;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.utils.ToastUtil;
import com.flurry.android.FlurryAgent;

class UpdateClickListener implements View.OnClickListener {
    final PromptDialog dialog;
    final String eventName;
    final FilterDialogBuilder owner;


    UpdateClickListener(FilterDialogBuilder owner, PromptDialog dialog, String name) {
        this.owner = owner;
        this.dialog = dialog;
        this.eventName = name;
    }

    /**
     * Unless getNetworkType returns 1, only the network error dialog is shown; the prompt stays
     * open and nothing is logged.
     */
    public void onClick(View v) {
        int networkType = NetworkUtil.getNetworkType(this.owner.context);
        if (networkType != 1) {
            NetworkErrorDialog.showErrorDialog(this.owner.activity, networkType, false);
        } else {
            if (LanguageHelper.shouldDownloadDirectly()) {
                // The task is handed to ThreadUtil.execute, and dismissal and logging follow right
                // away without waiting for it.
                ThreadUtil.execute(new ApkDownloadTask(this));
            } else {
                try {
                    // If this throws, for example because no app handles the link, a no_market
                    // toast is shown. The prompt is still dismissed and the event still logged.
                    this.owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.owner.context.getString(R.string
                            .market_url))));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this.owner.context, R.string.no_market);
                }
            }
            this.dialog.dismiss();
            FlurryAgent.logEvent(this.eventName);
        }
    }
}

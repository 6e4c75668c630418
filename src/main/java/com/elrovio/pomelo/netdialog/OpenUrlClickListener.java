/*
 * DialogFactory supplies the context and URL. Whichever button the listener is set on, a click
 * starts a view intent, and the system picks the app that handles the link.
 */
package com.elrovio.pomelo.netdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a link in the app that views it; no link does nothing.
 */
class OpenUrlClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String url;

    OpenUrlClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK lets the context be one that is not an Activity, such as the
            // application context, which startActivity otherwise rejects.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

/*
 * Dialog button listener that opens a fixed web page through an ACTION_VIEW intent and then calls
 * MainActivity.exitApp. If starting the activity throws, exitApp is skipped and a long
 * web_unavailable toast is shown instead.
 */
package com.elrovio.pomelo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class OpenWebsiteListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    OpenWebsiteListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://www.photo-app.example/zh-cn/"));
            activity.startActivity(i);

            activity.exitApp();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.web_unavailable, Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Dialog handler that opens an Instagram profile in the Instagram app. If starting the app throws,
 * it opens a web address in WebActivity instead. Either way it then calls unlockMaterial.
 */
package com.elrovio.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elrovio.pomelo.WebActivity;

class InstagramClickListener implements DialogInterface.OnClickListener {
    final EditActivity activity;

    InstagramClickListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("http://instagram.com/_u/sampleaccount");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package makes startActivity throw when no matching app is installed, which
        // sends control to the catch branch.
        intent.setPackage("com.instagram.android");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent webIntent = new Intent();
            webIntent.setClass(activity, WebActivity.class);
            webIntent.putExtra("url", "http://instagram.com/sampleaccount");
            activity.startActivity(webIntent);
        }
        activity.unlockMaterial();
    }
}

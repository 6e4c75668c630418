/*
 * Handles the confirm button of the follow dialog. It opens the profile in the Instagram app, or
 * in the in-app web screen when that fails, then marks the activity so that onResume unlocks the
 * material on return.
 */
package com.elrovio.material;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elrovio.pomelo.WebActivity;

class InstagramClickListener implements DialogInterface.OnClickListener {

    final MaterialDownloadActivity activity;

    InstagramClickListener(MaterialDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("http://instagram.com/_u/example_account");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package makes startActivity throw when the app is absent, and that exception
        // selects the fallback below.
        intent.setPackage("com.instagram.android");

        try {
            this.activity.startActivity(intent);
        } catch (Exception e) {
            // Instagram app not available: open the profile in the in-app browser
            intent = new Intent();
            intent.setClass(this.activity, WebActivity.class);
            intent.putExtra("url", "http://instagram.com/example_account");
            this.activity.startActivity(intent);
        }

        // This is set in both paths, so the unlock does not depend on which screen opened.
        this.activity.awaitingInstagramReturn = true;
    }
}

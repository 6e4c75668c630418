package com.elrovio.pomelo.netdialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a user's Instagram profile: in the Instagram app when it is there, else in the browser.
 */
public class ChatLauncher {

    private static final String APP_ACCOUNT = "example_account";
    private static final String INSTAGRAM = "com.instagram.android";

    public static void launch(Activity activity, String username) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + username));
        if (AppInstallChecker.isAppInstalled(activity, INSTAGRAM)) {
            intent.setPackage(INSTAGRAM);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens the app's own account.
     */
    public static void join(Activity activity) {
        launch(activity, APP_ACCOUNT);
    }
}

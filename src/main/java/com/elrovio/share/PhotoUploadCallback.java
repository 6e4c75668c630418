/*
 * Hands the outcome of the Facebook photo post to UploadResultRunnable, which closes the dialog
 * and reports the result.
 */
package com.elrovio.share;

import android.app.Dialog;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

/**
 * Result of the Facebook photo post; it arrives on the UI thread.
 */
class PhotoUploadCallback implements Request.Callback {
    final FacebookActivity activity;
    final Dialog dialog;
    final Session session;

    PhotoUploadCallback(FacebookActivity activity, Dialog dialog, Session session) {
        this.activity = activity;
        this.dialog = dialog;
        this.session = session;
    }

    @Override
    public void onCompleted(Response response) {
        // Success means the response carries no error; run is called directly, with no thread
        // switch.
        new UploadResultRunnable(activity, dialog, response.getError() == null).run();
    }
}

/*
 * Posts the current bitmap with a caption to the signed-in Facebook user's photos, and shows the
 * user's Facebook name with a Facebook icon as the screen title. It fills in ShareActivityFrame's
 * share and view-setup hooks, and on creation sends an asynchronous request for the current user
 * that MeRequestCallback handles.
 */
package com.elrovio.share;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.elrovio.pomelo.common.ProgressDialogs;
import com.elrovio.utils.ScreenUtil;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.elrovio.pomelo.R;

public class FacebookActivity extends ShareActivityFrame {

    @Override
    protected void shareWithText(String cameraTitle, String outputFile) {
        Session session = Session.openActiveSessionFromCache(this);
        // Without a cached open session or a usable bitmap the call returns silently, with no
        // dialog or message.
        if (session != null && session.isOpened() && bitmap != null
                && !bitmap.isRecycled()) {
            Dialog progressDialog = ProgressDialogs.createProgressDialog(this, null, true);
            progressDialog.show();
            Bundle param = new Bundle(2);
            param.putParcelable("picture", bitmap);
            param.putString("message", cameraTitle);
            // The upload runs asynchronously, and PhotoUploadCallback receives the dialog and
            // session along with the result.
            Request request = new Request(Session.getActiveSession(), "me/photos", param,
                    HttpMethod.POST, new PhotoUploadCallback(this, progressDialog, session));
            request.executeAsync();
        }
    }

    @Override
    protected void setupViews() {
        titleView.setText(ShareConfig.getFacebookUserName(this));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_facebook);
        // setCompoundDrawables draws with the drawable's bounds, so they are set to 40
        // density-independent pixels square, e.g. 80 by 80 pixels at density 2.0.
        drawable.setBounds(0, 0, (int) (40 * ScreenUtil.getDensity(this)),
                (int) (40 * ScreenUtil.getDensity(this)));
        titleView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Session session = Session.openActiveSessionFromCache(this);
        Request.executeBatchAsync(Request.newMeRequest(session, new MeRequestCallback(this)));
    }
}

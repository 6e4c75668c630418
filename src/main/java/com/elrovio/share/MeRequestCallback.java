package com.elrovio.share;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

/**
 * Keeps and shows the signed-in Facebook name. A failed lookup leaves the stored name as it was.
 */
class MeRequestCallback implements Request.GraphUserCallback {
    final FacebookActivity activity;

    MeRequestCallback(FacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        if (user != null) {
            ShareConfig.setFacebookUserName(activity, user.getName());
            activity.titleView.setText(user.getName());
        }
    }
}

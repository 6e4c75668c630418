/*
 * Posts a status with an attached image file to Twitter and measures the typed text against a
 * limit of 115. The client comes from TwitterLoginActivity's shared instance. The upload runs in
 * TwitterUploadTask on a new thread while a progress dialog is showing.
 */
package com.elrovio.share;

import android.app.Dialog;
import android.graphics.drawable.Drawable;

import com.elrovio.pomelo.common.ProgressDialogs;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ToastUtil;
import com.elrovio.pomelo.R;

import java.io.File;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;

public class TwitterActivity extends ShareActivityFrame {

    @Override
    protected void shareWithText(String status, String imagePath) {
        Twitter twitter = TwitterLoginActivity.getTwitterInstance(this);
        // With no client, the user sees an authorization failure and the screen closes without
        // posting.
        if (twitter == null) {
            ToastUtil.showToast(this, R.string.authorization_failure);
            finish();
        } else {
            StatusUpdate statusUpdate = new StatusUpdate(status);
            statusUpdate.setMedia(new File(imagePath));
            Dialog progressDialog = ProgressDialogs.createProgressDialog(this, null, true);
            progressDialog.show();
            new Thread(new TwitterUploadTask(this, twitter,
                    statusUpdate, progressDialog)).start();
        }
    }

    @Override
    protected void setupViews() {
        titleView.setText(ShareConfig.getTwitterUserName(this));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_twitter);
        drawable.setBounds(0, 0, (int) (40 * ScreenUtil.getDensity(this)),
                (int) (40 * ScreenUtil.getDensity(this)));
        titleView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void showCharLimit() {
        // The parent runs first, so the limit and counter text set here replace whatever it set.
        super.showCharLimit();
        maxLength = 115;
        countView.setText("0/" + maxLength);
    }

    @Override
    protected int countChars(String content) {
        if (content == null) {
            return 0;
        }
        // Every character counts twice toward the limit.
        return content.length() * 2;
    }
}

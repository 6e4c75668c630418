/*
 * Posts a status with an image to Sina Weibo, runs Weibo single sign-on, and shows the Weibo user
 * name with an icon as the title. Sharing checks the stored OAuth2 token and re-encodes large
 * images into a temporary JPEG. It then hands the work to WeiboShareTask on BackgroundExecutor
 * while a dialog is showing. Package-private fields and methods are visible to same-package
 * runnables and tasks that receive this activity. Methods that change views post that work to the
 * UI thread.
 */
package com.elrovio.share;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.elrovio.config.PhotoSizeSettings;
import com.elrovio.pomelo.common.ProgressDialogs;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.BackgroundExecutor;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ToastUtil;
import com.elrovio.weibo.WeiboAuthHelper;
import com.elrovio.weibo.WeiboStatusApi;
import com.elrovio.pomelo.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WeiboActivity extends ShareActivityFrame {

    Dialog progressDialog = null;

    String imagePath = null;

    Handler handler = new Handler();

    private SsoHandler ssoHandler = null;

    /**
     * Clears the whole temp directory first, so only one temporary share image exists at a time.
     * Returns the new path, or null if writing fails. The bitmap is recycled only on success.
     */
    private String saveBitmap(Bitmap bitmap) {
        FileUtil.deleteDirectory(StoragePaths.getTempDirectory());
        String path = StoragePaths.getTempImagePath();
        try {
            FileOutputStream outputStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        BitmapUtil.recycleBitmap(bitmap);
        return path;
    }

    private void setProgressVisible(boolean visible) {
        // Safe to call from background threads, because the change is posted to the UI thread.
        runOnUiThread(new ProgressVisibilityRunnable(this, visible));
    }

    final void updateUserNameOnUi(String displayName) {
        runOnUiThread(new WeiboUserNameRunnable(this, displayName));
    }

    /**
     * Touches views, so it must run on the UI thread, which updateUserNameOnUi arranges.
     */
    final void setUserName(String name) {
        titleView.setText(name);
        Log.d("lz log", "setUserName" + name);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_weibo);
        drawable.setBounds(0, 0, (int) (40 * ScreenUtil.getDensity(this)),
                (int) (40 * ScreenUtil.getDensity(this)));
        titleView.setCompoundDrawables(drawable, null, null, null);
    }

    final void initSsoHandler() {
        WeiboAuth weiboAuth = new WeiboAuth(this, getString(R.string.weibo_key),
                getString(R.string.weibo_redirect_url), ShareBaseActivity.SCOPE);
        // Kept in a field so onActivityResult can forward the sign-on result to it.
        ssoHandler = new SsoHandler(this, weiboAuth);
        ssoHandler.authorize(new WeiboLoginListener(this));
    }

    @Override
    protected void shareWithText(String status, String imagePath) {
        Oauth2AccessToken accessToken = WeiboAuthHelper.getWeiboAuth(this);
        if (!accessToken.isSessionValid()) {
            ToastUtil.showToast(this, R.string.authorization_failure);
            finish();
            return;
        }
        // Replaced below when the image is re-encoded into a temporary file.
        this.imagePath = imagePath;
        File file = new File(imagePath);
        // Large images are downscaled and re-encoded before upload.
        if (file.exists() && file.isFile() && file.length() >= 5120000) {
            Log.d("lz log", "WeiboActivity: share img too large");
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(imagePath,
                    PhotoSizeSettings.getMaxShareImageSize(this));
            this.imagePath = saveBitmap(bitmap);
        }
        WeiboStatusApi statusApi = new WeiboStatusApi(accessToken);
        progressDialog = ProgressDialogs.createProgressDialog(this, null, true);
        progressDialog.show();
        BackgroundExecutor
                .execute(new WeiboShareTask(this,
                        statusApi, status));
    }

    @Override
    protected void setupViews() {
        titleView.setText(ShareConfig.getWeiboUserName(this));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_weibo);
        drawable.setBounds(0, 0, (int) (40 * ScreenUtil.getDensity(this)),
                (int) (40 * ScreenUtil.getDensity(this)));
        titleView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            // The result is forwarded only after initSsoHandler has run; otherwise nothing is
            // passed on.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}

/*
 * Shares the edited photo in the background. It applies edits and, when there is no source picture
 * path, just finishes the activity. Otherwise it fills the share file, either by copying the saved
 * picture or by saving a fresh render. It then sends that file with ACTION_SEND to one fixed
 * package.
 */
package com.elrovio.edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elrovio.config.DeviceUtils;
import com.elrovio.edit.control.EditControl;
import com.elrovio.effect.AsyncDialogTask;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ToastUtil;
import com.mt.mtxx.operate.MyData;

import java.io.File;

class ShareTask extends AsyncDialogTask {
    final EditActivity activity;

    ShareTask(EditActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.editControl.applyEdits(true);

        // A null or empty path ends the screen without sharing anything.
        if (TextUtils.isEmpty(MyData.strPicPath)) {
            activity.finish();
        } else {
            File shareFile = new File(StoragePaths.getSharePath());
            // The saved file is copied only when the control cannot edit and a saved path exists.
            // In every other case a new control renders straight to the share path, and a file
            // that then exists sets goToAbTest.
            if (!activity.editControl.canEdit() && activity.savedPicPath != null) {
                FileUtil.copyFile(new File(activity.savedPicPath), shareFile);
            } else {
                EditControl control = MyData.getEditControl(activity, null);
                control.saveImage(StoragePaths.getSharePath(), DeviceUtils.getImageQuality(activity));
                if (shareFile.exists()) {
                    activity.goToAbTest = true;
                }
            }

            // If the share file still does not exist, the saved picture is copied in as the
            // fallback.
            if (!shareFile.exists()) {
                FileUtil.copyFile(new File(activity.savedPicPath), shareFile);
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.magicv.airbrush");// 不管分享什么图片 指定具体分享的通道
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(StoragePaths.getSharePath())));
            intent.setType("image/jpeg");
            // A failure to start the target is caught and told to the user.
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show(activity, R.string.share_post_failure);
            }
        }
    }
}

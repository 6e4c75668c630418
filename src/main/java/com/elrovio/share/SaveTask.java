/*
 * Writes the edited photo to savePicPath, copies it to the share path, strips its EXIF data and
 * registers it with the media store; in the editGoToAb case an existing file is copied into place
 * instead. It then waits for saveDone and posts ShowPraiseTask to the activity's handler, so the
 * praise banner follows both the file write and the entrance animation.
 */
package com.elrovio.share;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.elrovio.config.DeviceUtils;
import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.netdialog.ImageFileHelper;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.MediaScanUtil;
import com.mt.mtxx.operate.MyData;

import java.io.File;

class SaveTask implements Runnable {
    final SaveAndShareActivity activity;
    SaveTask(SaveAndShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.needSavePic) {
            // Without a source image there is nothing to save, so the activity closes and no
            // praise is shown.
            if (TextUtils.isEmpty(MyData.strPicPath)) {
                activity.finish();
                return;
            }
            MyData.getEditControl(activity, null).saveImage(activity.savePicPath, DeviceUtils.getImageQuality(activity));
            // The share copy is taken before the EXIF edits below, which touch only the saved
            // file.
            FileUtil.copyFile(new File(activity.savePicPath), new File(activity.getSharePicPath()));
            ImageFileHelper.setExifOrientation(activity.savePicPath, 0);
            ImageFileHelper.removeExifData(activity.savePicPath);
            MediaScanUtil.scanFile(activity.savePicPath, activity.getApplicationContext());
            MediaScanUtil.insertToMediaStore(activity.savePicPath, activity.getApplicationContext());
            // Cleared so a later run skips the save; the loyal-user flag below is also cleared
            // once its event fires.
            activity.needSavePic = false;
            AppsFlyerLib.sendTrackingWithEvent(activity.getApplicationContext(), activity.getString(R.string.af_event_save), "");
            if (AppConfig.isAppsflyerLoyalUser(activity)) {
                AppsFlyerLib.sendTrackingWithEvent(activity.getApplicationContext(), activity.getString(R.string.af_event_save_loyal), "");
                AppConfig.setAppsflyerLoyalUser(activity, false);
            }

        } else if (activity.editGoToAb) {
            FileUtil.copyFile(new File(StoragePaths.getSharePath()), new File(activity.savePicPath));
            FileUtil.copyFile(new File(activity.savePicPath), new File(activity.getSharePicPath()));
            ImageFileHelper.setExifOrientation(activity.savePicPath, 0);
            ImageFileHelper.removeExifData(activity.savePicPath);
            MediaScanUtil.scanFile(activity.savePicPath, activity.getApplicationContext());
            MediaScanUtil.insertToMediaStore(activity.savePicPath, activity.getApplicationContext());
        }


        try {
            // Polls every 100 ms until AnimationEndListener sets saveDone; an interrupt ends the
            // wait early and the banner is posted anyway.
            while (!activity.saveDone) {
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.handler.post(new ShowPraiseTask(this));
    }
}

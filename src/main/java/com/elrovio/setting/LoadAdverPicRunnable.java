/*
 * Background task that loads the advertisement for the device language and shows its picture. It
 * picks the key zh, tw or en and calls the activity's loader. It stores the record's link in
 * webUrl, decodes the picture file under picPath, and posts a SetBackgroundRunnable to the UI
 * thread when decoding succeeds.
 */
package com.elrovio.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elrovio.pomelo.netdialog.LanguageHelper;

class LoadAdverPicRunnable implements Runnable {
    final SettingActivity activity;
    final String picPath;

    LoadAdverPicRunnable(SettingActivity activity, String picPath) {
        this.activity = activity;
        this.picPath = picPath;
    }

    public void run() {
        String langSuffix;
        if (LanguageHelper.isChinese()) {
            if (LanguageHelper.isSimplifiedChinese()) {
                langSuffix = "zh";
            } else {
                langSuffix = "tw";
            }
        } else {
            langSuffix = "en";
        }
        SettingAdverInfo adverInfo = activity.loadTask.loadAdverInfo(activity, langSuffix);
        if (adverInfo != null) {
            activity.webUrl = adverInfo.getUrl();
            String picUrl = adverInfo.getPic();
            String adverPic = picPath;
            adverPic = adverPic.endsWith("/") ? adverPic : (adverPic + "/");
            // The local file name is the picture URL's last segment, e.g. picPath "ad" and pic
            // "x/y/b.png" give "ad/b.png".
            adverPic += picUrl.substring(picUrl.lastIndexOf('/') + 1);
            Bitmap bitmap = BitmapFactory.decodeFile(adverPic);
            if (bitmap != null) {
                activity.runOnUiThread(new SetBackgroundRunnable(this, bitmap));
            }
        }
    }
}

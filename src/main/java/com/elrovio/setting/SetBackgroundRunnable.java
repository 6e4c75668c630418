/*
 * Runs on the UI thread: makes the activity's web icon visible and sets the decoded advertisement
 * bitmap, wrapped with the activity's resources, as its background.
 */
package com.elrovio.setting;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class SetBackgroundRunnable implements Runnable {
    final Bitmap bitmap;
    final LoadAdverPicRunnable outer;

    SetBackgroundRunnable(LoadAdverPicRunnable loadAdverPicRunnable, Bitmap bitmap) {
        this.outer = loadAdverPicRunnable;
        this.bitmap = bitmap;
    }

    public void run() {
        outer.activity.webIcon.setVisibility(View.VISIBLE);
        outer.activity.webIcon.setBackgroundDrawable(new BitmapDrawable(outer.activity.getResources(), bitmap));
    }
}

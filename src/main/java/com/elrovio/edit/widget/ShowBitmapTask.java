/*
 * Runnable that puts the given bitmap into the first image view of showView, then calls
 * showPage(0, true) on it.
 */
package com.elrovio.edit.widget;

import android.graphics.Bitmap;

class ShowBitmapTask implements Runnable {
    final Bitmap bitmap;
    final EditEffectShowView showView;
    ShowBitmapTask(EditEffectShowView showView,Bitmap bitmap){
        this.showView = showView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        showView.imageViews[0].setImageBitmap(bitmap);
        showView.showPage(0, true);
    }
}

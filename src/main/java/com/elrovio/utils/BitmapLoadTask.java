package com.elrovio.utils;

import android.graphics.Bitmap;

/**
 * One bitmap to fetch for a url. BitmapLoader runs loadBitmap in the background and hands the
 * result to onBitmapLoaded on the main thread.
 */
public abstract class BitmapLoadTask {

    final String url;

    public BitmapLoadTask(String url) {
        this.url = url;
    }

    public abstract Bitmap loadBitmap(String url);

    public abstract void onBitmapLoaded(String url, Bitmap bitmap);
}

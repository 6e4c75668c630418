package com.elrovio.album.util;

import android.app.FragmentManager;
import android.content.Context;

/**
 * Thumbnail loader of the bucket list. The rows draw their covers with Glide, so nothing here
 * loads or caches; the calls BucketListFragment makes are accepted and do nothing.
 */
public class ThumbnailFetcher {

    public ThumbnailFetcher(Context context, int imageSize) {
    }

    public void setLoadingImage(int resId) {
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
    }

    public void setPauseWork(boolean pauseWork) {
    }

    public void flushCache() {
    }

    public void closeCache() {
    }
}

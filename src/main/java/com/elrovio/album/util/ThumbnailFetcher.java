package com.elrovio.album.util;

import android.app.FragmentManager;
import android.content.Context;

/**
 * Thumbnail loader of the bucket list. The rows draw their covers with Glide, so this only keeps
 * the state BucketListFragment sets on it.
 */
public class ThumbnailFetcher {
    private final Context context;
    private final int imageSize;
    private int loadingImage;
    private boolean exitTasksEarly = false;
    private boolean pauseWork = false;

    public ThumbnailFetcher(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
    }

    public void setPauseWork(boolean pauseWork) {
        this.pauseWork = pauseWork;
    }

    public void flushCache() {
    }

    public void closeCache() {
    }
}

package com.elrovio.album.util;

import android.app.FragmentManager;
import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Thumbnail loader of the bucket list. The rows draw their covers with Glide, so pausing and
 * resuming pause and resume Glide's requests for the context; nothing here loads or caches, and the
 * other calls do nothing.
 */
public class ThumbnailFetcher {
    private final Context context;

    public ThumbnailFetcher(Context context, int imageSize) {
        this.context = context;
    }

    public void setLoadingImage(int resId) {
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        setPauseWork(exitTasksEarly);
    }

    public void setPauseWork(boolean pauseWork) {
        if (pauseWork) {
            Glide.with(context).pauseRequests();
        } else {
            Glide.with(context).resumeRequests();
        }
    }

    public void flushCache() {
    }

    public void closeCache() {
    }
}

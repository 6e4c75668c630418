/*
 * Loads bitmaps on ThreadUtil's background runner, keeps the non-null ones in a single LRU cache
 * shared across the process, and returns each result on the main thread.
 */
package com.elrovio.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

/**
 * Runs BitmapLoadTasks off the main thread and keeps the bitmaps they load, by url.
 */
public class BitmapLoader {

    /**
     * The limit is an eighth of the heap limit in bytes, and each bitmap counts as its
     * getByteCount: a 256 MB heap allows 32 MB of bitmaps.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static Bitmap getCachedBitmap(String url) {
        return url == null ? null : CACHE.get(url);
    }

    /**
     * A null bitmap is handed on but not kept.
     */
    public static void load(final BitmapLoadTask task) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = task.loadBitmap(task.url);
                if (bitmap != null && task.url != null) {
                    CACHE.put(task.url, bitmap);
                }
                // Posting to the main looper lets onBitmapLoaded update views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        task.onBitmapLoaded(task.url, bitmap);
                    }
                });
            }
        });
    }
}

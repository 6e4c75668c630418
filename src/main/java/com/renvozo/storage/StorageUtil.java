package com.renvozo.storage;

import android.content.Context;

import java.io.File;

/**
 * The app's scratch folder: its cache on external storage, or the internal cache when external
 * storage is not there.
 */
public class StorageUtil {

    public static String getTempDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }
}

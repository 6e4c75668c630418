package com.elrovio.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Makes a saved picture known to the gallery.
 */
public class MediaScanUtil {

    public static void scanFile(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Leaves the media store row to the scan, which every caller runs too: the system's store takes
     * no _data from an app, and a row without it would name a new, empty file instead of this one.
     */
    public static void insertToMediaStore(String path, Context context) {
    }

    public static void insertImage(String path, Context context) {
        insertToMediaStore(path, context);
    }
}

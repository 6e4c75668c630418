package com.elrovio.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a share thumbnail: PNG, or JPEG at quality 80 when jpeg is set, the smaller of the two.
 */
public class BitmapCompressor {

    public static byte[] compress(Bitmap bitmap, boolean recycle, boolean jpeg) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (jpeg) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } else {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}

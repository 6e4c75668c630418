package com.elrovio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding files and assets to bitmaps, and encoding, shaping and recycling them.
 */
public class BitmapUtil {

    /**
     * Decodes with the largest power-of-two sample that keeps both sides at least width by
     * height: a 1440x1080 file for 180x180 decodes at 360x270. Width and height of -1 decode the
     * full size. Null when the file cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path, int width, int height, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width
                    && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmap(String path, int width, int height) {
        return decodeBitmap(path, width, height, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap decodeFile(String path, int width, int height) {
        return decodeBitmap(path, width, height);
    }

    public static Bitmap loadBitmap(String path, int width, int height) {
        return decodeBitmap(path, width, height);
    }

    public static Bitmap loadBitmap(String path, int width, int height, Bitmap.Config config) {
        return decodeBitmap(path, width, height, config);
    }

    public static Bitmap decodeSampledBitmap(String path, int maxSize) {
        return decodeBitmap(path, maxSize, maxSize);
    }

    public static Bitmap decodeScaledBitmap(String path, int size) {
        return decodeBitmap(path, size, size);
    }

    /**
     * Null when the asset is missing or is no image.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = AssetPath.open(context, assetPath);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap loadBitmap(Context context, String assetPath) {
        return loadAssetBitmap(context, assetPath);
    }

    /**
     * JPEG bytes at the given quality.
     */
    public static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public static byte[] toByteArray(Bitmap bitmap, int quality) {
        return compress(bitmap, quality);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }

    /**
     * Writes the bitmap to path, making its folder first. False when the file cannot be written.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The centre of the source, cropped to the width:height ratio, drawn at width by height with
     * rounded corners. recycle frees the source.
     */
    public static Bitmap createRoundedBitmap(Bitmap source, int width, int height, int radius, boolean recycle) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        RectF dest = new RectF(0, 0, width, height);
        canvas.drawRoundRect(dest, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        float scale = Math.min((float) source.getWidth() / width, (float) source.getHeight() / height);
        int cropWidth = (int) (width * scale);
        int cropHeight = (int) (height * scale);
        int left = (source.getWidth() - cropWidth) / 2;
        int top = (source.getHeight() - cropHeight) / 2;
        canvas.drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight), dest, paint);
        if (recycle) {
            recycle(source);
        }
        return output;
    }

    /**
     * Scales the source, keeping its ratio, to the largest size within width by height. recycle
     * frees the source when a new bitmap was made.
     */
    public static Bitmap scaleToFit(Bitmap source, int width, int height, boolean recycle) {
        float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        Bitmap result = Bitmap.createScaledBitmap(source,
                Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        if (recycle && result != source) {
            recycle(source);
        }
        return result;
    }

    /**
     * The file's EXIF orientation code as text, "1" (normal) when it has none or cannot be read.
     */
    public static String getExifOrientation(String path) {
        try {
            return String.valueOf(new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            e.printStackTrace();
            return String.valueOf(ExifInterface.ORIENTATION_NORMAL);
        }
    }
}

package com.mt.mtxx.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for the native photo engine that the edit screens and the camera reach through this
 * class; no native library comes with the project. It does the same work in Java on
 * android.graphics: it holds the photo being edited at two sizes (a preview and the full-size
 * image) and their latest renders, which com.mt.render.BitmapRenderer makes, and it writes them.
 */
public class JNI {
    private Bitmap image = null;
    private Bitmap preview = null;
    private Bitmap imageResult = null;
    private Bitmap previewResult = null;

    /**
     * Decodes the photo, turned and mirrored as its EXIF orientation says, into a full-size image
     * that fits maxWidth x maxHeight and a preview that fits expWidth x expHeight. An orientation
     * outside 1..8 (EditControl passes 0 when it has none) is read from the file. Returns 1, or 0
     * when the file cannot be decoded.
     */
    public synchronized int initImageWithPath(String path, int exifOrientation, int expWidth, int expHeight,
                                              int maxWidth, int maxHeight) {
        ReleaseControlMemory();
        if (exifOrientation < 1 || exifOrientation > 8) {
            exifOrientation = readOrientation(path);
        }
        Matrix matrix = orientationMatrix(exifOrientation);
        boolean sideways = exifOrientation >= 5;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 0;
        }
        int width = sideways ? options.outHeight : options.outWidth;
        int height = sideways ? options.outWidth : options.outHeight;
        int[] size = fit(width, height, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (width / (options.inSampleSize * 2) >= size[0] && height / (options.inSampleSize * 2) >= size[1]) {
            options.inSampleSize *= 2;
        }
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return 0;
        }
        Bitmap turned = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        image = Bitmap.createScaledBitmap(turned, size[0], size[1], true);
        size = fit(size[0], size[1], expWidth, expHeight);
        preview = Bitmap.createScaledBitmap(image, size[0], size[1], true);
        return 1;
    }

    /**
     * Writes the full-size render (the image itself before any render) as a JPEG of the given
     * quality; the third figure, which the callers give as 90, plays no part here. Returns 1, or 0
     * when nothing is loaded or the file cannot be written.
     */
    public synchronized int saveImageWithPath(String path, int quality, int unused) {
        Bitmap bitmap = getResult(true);
        if (bitmap == null) {
            return 0;
        }
        return writeJpeg(bitmap, path, quality) ? 1 : 0;
    }

    public synchronized void ReleaseControlMemory() {
        recycle(imageResult);
        recycle(previewResult);
        recycle(image);
        recycle(preview);
        imageResult = null;
        previewResult = null;
        image = null;
        preview = null;
    }

    /**
     * The camera's save of a filtered photo: the filter at its strength, then a JPEG at quality
     * 90. No file of the project describes what any filter looks like (a filter item carries only
     * its id, name and colour), so each filter's look is the photo itself and the pixels pass
     * through at any strength. Returns 1, or 0 when the file cannot be written.
     */
    public static int ToolEffectByteAndSaveFilterImage(Bitmap bitmap, String path, int filterId, float strength) {
        return writeJpeg(bitmap, path, 90) ? 1 : 0;
    }

    /**
     * The decoded photo, full size or preview; null when nothing is loaded.
     */
    public synchronized Bitmap getImage(boolean full) {
        return full ? image : preview;
    }

    /**
     * The latest render of that size, or the photo itself before the first render.
     */
    public synchronized Bitmap getResult(boolean full) {
        Bitmap result = full ? imageResult : previewResult;
        return result != null ? result : getImage(full);
    }

    public synchronized void setResult(boolean full, Bitmap bitmap) {
        if (full) {
            recycle(imageResult);
            imageResult = bitmap;
        } else {
            recycle(previewResult);
            previewResult = bitmap;
        }
    }

    private static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * The largest size of the same shape within maxWidth x maxHeight, never larger than the
     * original.
     */
    private static int[] fit(int width, int height, int maxWidth, int maxHeight) {
        float scale = Math.min(1f, Math.min(maxWidth / (float) width, maxHeight / (float) height));
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }

    private static int readOrientation(String path) {
        try {
            return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    private static Matrix orientationMatrix(int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                break;
        }
        return matrix;
    }

    private static boolean writeJpeg(Bitmap bitmap, String path, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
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
}

package com.elrovio.pomelo.netdialog;

import android.media.ExifInterface;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * EXIF edits on saved JPEG files. A file that can't be read or written is left as it is.
 */
public class ImageFileHelper {

    private static final String[] LOCATION_TAGS = {
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
    };

    public static void setExifOrientation(String path, int orientation) {
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes where the picture was taken.
     */
    public static void removeExifData(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            for (String tag : LOCATION_TAGS) {
                exif.setAttribute(tag, null);
            }
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps a new photo with the time it was taken; the pictures the app writes carry no EXIF.
     */
    public static void registerImage(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_DATETIME,
                    new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date()));
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

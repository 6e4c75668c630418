package com.elrovio.pomelo.netdialog;

import android.os.Environment;

import com.elrovio.utils.DeviceUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps its files on external storage. Saved photos go to DCIM/POMELO, the folder
 * the album lists first. Everything else sits under a hidden folder, so the gallery does not list
 * cached pictures. Each getter creates the folder it names.
 */
public class StoragePaths {

    private static final String PHOTO_FOLDER = "DCIM/POMELO";
    private static final String APP_FOLDER = ".pomelo";

    private static String root() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    private static String dir(String path) {
        new File(path).mkdirs();
        return path;
    }

    private static String appDir(String name) {
        return dir(root() + "/" + APP_FOLDER + "/" + name);
    }

    /**
     * One folder for the homepage pictures and JSON, the settings ad and its picture.
     */
    public static String getStorageDir() {
        return appDir("cache");
    }

    public static String getDiscoverDir() {
        return appDir("discover");
    }

    public static String getSubjectDir() {
        return appDir("subject");
    }

    public static String getDownloadDir() {
        return appDir("download");
    }

    public static String getTempDirectory() {
        return appDir("temp");
    }

    public static String getTempImagePath() {
        return getTempDirectory() + "/temp.jpg";
    }

    /**
     * The one file handed to other apps when sharing; each share overwrites it.
     */
    public static String getSharePath() {
        return appDir("share") + "/share.jpg";
    }

    public static String getPhotoDir() {
        return dir(root() + "/" + PHOTO_FOLDER);
    }

    /**
     * A new file name for each call, from the time to the millisecond.
     */
    public static String getPhotoPath() {
        return getPhotoDir() + "/" + newName() + ".jpg";
    }

    /**
     * The unfiltered copy of a camera photo, beside the filtered one.
     */
    public static String getOriginalPhotoPath() {
        return getPhotoDir() + "/" + newName() + "_original.jpg";
    }

    private static String newName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * True when nothing can be saved: external storage is not mounted or too full.
     */
    public static boolean shouldFinish() {
        return !DeviceUtil.isSdCardMounted() || !DeviceUtil.hasEnoughSpace();
    }
}

package com.elrovio.utils;

import android.os.Environment;
import android.os.StatFs;

import com.elrovio.pomelo.PomeloApplication;
import com.elrovio.pomelo.R;

/**
 * External storage checks.
 */
public class DeviceUtil {

    /**
     * Below this many free megabytes the storage counts as full.
     */
    private static final long MIN_FREE_MB = 10;

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardReady() {
        return isSdCardMounted();
    }

    public static boolean hasEnoughSpace() {
        return getAvailableSpace() >= MIN_FREE_MB;
    }

    public static boolean hasFreeSpace() {
        return hasEnoughSpace();
    }

    /**
     * Free megabytes on external storage, or -1 when it is not mounted.
     */
    public static long getAvailableSpace() {
        if (!isSdCardMounted()) {
            return -1;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    public static long getAvailableStorage() {
        return getAvailableSpace();
    }

    /**
     * Tells the user that storage is full, or else that it can't be used.
     */
    public static void showStorageError() {
        ToastUtil.show(PomeloApplication.getInstance(),
                isSdCardMounted() && !hasEnoughSpace() ? R.string.space_not_enough : R.string.sdcard_unable);
    }

    public static void handleUnavailable() {
        showStorageError();
    }

    public static void handleStorageUnavailable() {
        showStorageError();
    }
}

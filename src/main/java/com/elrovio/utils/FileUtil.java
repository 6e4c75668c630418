package com.elrovio.utils;

import java.io.File;

/**
 * File checks by path.
 */
public class FileUtil {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes the directory and everything under it.
     */
    public static void deleteDirectory(String path) {
        deleteTree(new File(path));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    public static boolean isSdcardAvailable() {
        return DeviceUtil.isSdCardMounted();
    }
}

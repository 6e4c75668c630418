package com.elrovio.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Folder browsing. Folder paths end with "/", as the save-path screen keeps them.
 */
public class FileUtils {

    public static boolean deleteFile(File file) {
        return FileUtil.deleteFile(file);
    }

    /**
     * The last segment: "/a/b/c/" and "/a/b/c" both give "c".
     */
    public static String getFolderName(String path) {
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(trimmed.lastIndexOf("/") + 1);
    }

    /**
     * Names of the folders in path, sorted; null when path cannot be read.
     */
    public String[] listFolders(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return null;
        }
        List<String> names = new ArrayList<String>();
        for (File file : files) {
            if (file.isDirectory()) {
                names.add(file.getName());
            }
        }
        String[] result = names.toArray(new String[names.size()]);
        Arrays.sort(result, String.CASE_INSENSITIVE_ORDER);
        return result;
    }

    /**
     * "/a/b/c/" gives "/a/b/".
     */
    public String getParentPath(String path) {
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(0, trimmed.lastIndexOf("/") + 1);
    }
}

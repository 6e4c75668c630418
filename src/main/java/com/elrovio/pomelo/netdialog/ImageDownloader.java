package com.elrovio.pomelo.netdialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches pictures into a folder, named after the last segment of their URL, which is how the
 * readers find them again. Blocks, so it runs off the UI thread.
 */
public class ImageDownloader {

    /**
     * Returns the file name; a file already there is kept and not fetched again. A failed fetch
     * leaves no file.
     */
    public static String download(String url, String dir) {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(dir, fileName);
        if (file.exists()) {
            return fileName;
        }
        new File(dir).mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return fileName;
    }
}

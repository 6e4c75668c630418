/*
 * Downloads one byte range of a URL into filePath on its own thread, named after threadId. run
 * opens the file for read-write, hands the range to NetManager's download with a DownloadCallback,
 * then closes the file.
 */
package com.elrovio.net;

import java.io.IOException;
import java.io.RandomAccessFile;

public class DownloadThread extends Thread {
	String url ="";
    String filePath;
    String tag = "httpclient";

    long rangeStart;
    long rangeEnd;
    RandomAccessFile file;

    public DownloadThread(int threadId, String url, String filePath, long rangeStart,long rangeEnd){
        setName("thread"+threadId);
        this.url = url;
        this.filePath = filePath;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public void run() {
        super.run();
        try {
            // Mode rw creates the file if it is absent; an IOException here is only printed, and
            // the download is skipped.
            file = new RandomAccessFile(filePath, "rw");
            NetManager.getInstance().download(this.url,filePath, rangeStart, rangeEnd, new DownloadCallback(this));
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

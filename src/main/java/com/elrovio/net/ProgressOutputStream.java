/*
 * Output stream filter that counts the bytes written and reports the running total to its listener
 * after each write.
 */
package com.elrovio.net;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream {

    private final ProgressListener listener;
    private long transferred;

    public ProgressOutputStream(OutputStream out, ProgressListener listener) {
        super(out);
        this.listener = listener;
        transferred = 0;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        transferred++;
        listener.onProgress(transferred);
    }

    /**
     * Overriding the bulk write passes each chunk on in one call and reports once; writes of 4 and
     * then 6 bytes report 4 and then 10.
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        transferred += len;
        listener.onProgress(transferred);
    }
}

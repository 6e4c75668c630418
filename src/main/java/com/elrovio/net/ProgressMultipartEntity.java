/*
 * Multipart HTTP body that reports upload progress. writeTo wraps the destination stream in a
 * ProgressOutputStream, so every byte the parent entity writes is counted for the listener. The
 * constructors mirror MultipartEntity's and only add the listener.
 */
package com.elrovio.net;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public ProgressMultipartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    public ProgressMultipartEntity(final HttpMultipartMode mode,
                                   final ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public ProgressMultipartEntity(HttpMultipartMode mode, final String boundary,
                                   final Charset charset, final ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        // Each call builds a new wrapper, so the count starts again at zero if the entity is
        // written a second time.
        super.writeTo(new ProgressOutputStream(outStream, listener));
    }

}

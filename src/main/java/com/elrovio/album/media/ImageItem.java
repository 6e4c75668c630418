/*
 * One image from listImagesInBucket: a content URI built from the row _ID, and its file path.
 */
package com.elrovio.album.media;

import android.net.Uri;

public class ImageItem {

    private Uri uri;
    private String path;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }


    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

}

/*
 * Receives album lists in batches and lets the loader stop early.
 */
package com.elrovio.album.media;

import java.util.List;

public interface AlbumLoadCallback {

    void onAlbumsLoaded(List<AlbumInfo> albums);

    boolean isCancelled();

}

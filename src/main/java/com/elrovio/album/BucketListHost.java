/*
 * Contract the host activity implements: thumbnail cache settings and album-tap handling.
 */
package com.elrovio.album;

import com.elrovio.album.util.ImageCacheParams;

public interface BucketListHost {
    ImageCacheParams getCacheParams();
    void onBucketClick(String bucketId, String bucketName, String coverPath);
}

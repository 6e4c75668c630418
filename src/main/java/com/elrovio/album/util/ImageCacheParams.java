package com.elrovio.album.util;

/**
 * Cache settings the album's host hands to the bucket list's thumbnail fetcher. The rows draw
 * their covers with Glide, so no setting is read.
 */
public class ImageCacheParams {
}

/*
 * Mutable holder for one MediaStore image bucket, filled by MediaStoreHelper.buildAlbumInfo with
 * bucket id, display name, image count and the path of its highest-_ID image.
 */
package com.elrovio.album.media;

public class AlbumInfo {

    /**
     * Excludes wbmp images; loadAlbums drops scanned buckets whose count is 0.
     */
    private int count;

    private String path;

    private String bucketName;

    private String bucketId;

    private String coverPath;

    /**
     * buildAlbumInfo sets -1 when the bucket has rows; otherwise this stays 0.
     */
    private long dateModified;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }


    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getDateModified() {
        return dateModified;
    }
}

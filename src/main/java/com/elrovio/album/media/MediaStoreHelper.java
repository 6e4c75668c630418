/*
 * Queries and edits the external image MediaStore. A folder becomes a bucket id by matching images
 * that sit directly inside it, and a bucket id becomes an AlbumInfo through a query that leaves
 * out wbmp images. loadAlbums reports a fixed, ordered set of folder albums first, then walks
 * every other distinct bucket and hands qualifying albums to the callback in groups of ten. Other
 * helpers list a bucket's images, map a content URI to a path, and delete rows by exact path or
 * path prefix.
 */
package com.elrovio.album.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreHelper {


    /**
     * Paths relative to the external storage root; loadAlbums looks them up in the order of its
     * calls, not of these fields.
     */
    private static final String beautyPlusDir = "DCIM/BeautyPlus";
    private static final String pomeloDir = "DCIM/POMELO";
    private static final String cameraFolder = "Camera";
    private static final String dcimDir = "DCIM";
    private static final String cameraDir = "DCIM/Camera";

    private static final String mtxxDir = "MTXX";
    private static final String myxjDir = "MYXJ";
    private static final String mtgifDir = "MTGIF";
    private static final String mtttDir = "MTTT";

    /**
     * The full path is root, separator, folder, e.g. DCIM/Camera becomes <root>/DCIM/Camera.
     * Returns null when no image sits directly in that folder, because the bucket id is then null.
     */
    public static AlbumInfo getAlbumByFolder(String folder, Context ct) {
        String bucketId = getBucketIdByFolder(Environment.getExternalStorageDirectory().toString() + File.separator + folder, ct);
        return buildAlbumInfo(ct, bucketId);
    }

    /**
     * Returns the DATA column of the first row for the URI, or null for a null URI or an empty
     * result.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri != null) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                    null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }


    /**
     * Lists a bucket's images, highest _ID first, leaving out wbmp; a null bucket id gives null
     * and an empty bucket gives an empty list.
     */
    public static List<ImageItem> listImagesInBucket(Context context, String bucketId) {
        if (bucketId == null) {
            return null;
        }
        List<ImageItem> listImageItems = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String columns[] = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        String[] bucketAndTypes = new String[]{bucketId, "image/vnd.wap.wbmp"};
        String selection = MediaStore.Images.ImageColumns.BUCKET_ID + " =? and " + MediaStore.Images.ImageColumns.MIME_TYPE + "!=?";
        String sortOrder = MediaStore.Images.ImageColumns._ID + " DESC";
        Cursor cursor = cr.query(baseUri, columns, selection, bucketAndTypes, sortOrder);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ImageItem image = new ImageItem();
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            // The URI is the images content URI with the row id appended, e.g. id 42 gives
            // .../images/media/42.
            image.setUri(ContentUris.withAppendedId(baseUri, id));
            image.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            listImageItems.add(image);
            cursor.moveToNext();
        }
        cursor.close();

        return listImageItems;
    }

    /**
     * The fixed albums go out first as one list, only if at least one was found; then come groups
     * of ten and one final call with the remainder, which may be null.
     */
    public static void loadAlbums(Context ct, AlbumLoadCallback callback) {

        final List<AlbumInfo> fixedAlbums = new ArrayList<>();

        //固定顺序的文件夹
        final List<String> fixBids = new ArrayList<>();

        // The order of these lookups sets the order of fixedAlbums; each found bucket id also goes
        // into fixBids so the scan below skips it.
        AlbumInfo camera = getAlbumByFolder(cameraDir, ct);
        if (null != camera) {
            fixedAlbums.add(camera);
            fixBids.add(camera.getBucketId());
        }

        AlbumInfo pomelo = getAlbumByFolder(pomeloDir, ct);
        if (null != pomelo) {
            fixedAlbums.add(pomelo);
            fixBids.add(pomelo.getBucketId());
        }

        AlbumInfo beautyPlus = getAlbumByFolder(beautyPlusDir, ct);
        if (null != beautyPlus) {
            fixedAlbums.add(beautyPlus);
            fixBids.add(beautyPlus.getBucketId());
        }

        // Camera here is a folder at the storage root, separate from DCIM/Camera above.
        AlbumInfo rootCamera = getAlbumByFolder(cameraFolder, ct);
        if (null != rootCamera) {
            fixedAlbums.add(rootCamera);
            fixBids.add(rootCamera.getBucketId());
        }

        // Only images directly in DCIM match, since the lookup excludes deeper paths; DCIM/Camera
        // images belong to their own bucket.
        AlbumInfo dcim = getAlbumByFolder(dcimDir, ct);
        if (null != dcim) {
            fixedAlbums.add(dcim);
            fixBids.add(dcim.getBucketId());
        }

        AlbumInfo mtxx = getAlbumByFolder(mtxxDir, ct);
        if (null != mtxx) {
            fixedAlbums.add(mtxx);
            fixBids.add(mtxx.getBucketId());
        }
        AlbumInfo myxj = getAlbumByFolder(myxjDir, ct);
        if (null != myxj) {
            fixedAlbums.add(myxj);
            fixBids.add(myxj.getBucketId());
        }
        AlbumInfo mtgif = getAlbumByFolder(mtgifDir, ct);
        if (null != mtgif) {
            fixedAlbums.add(mtgif);
            fixBids.add(mtgif.getBucketId());
        }
        AlbumInfo mttt = getAlbumByFolder(mtttDir, ct);
        if (null != mttt) {
            fixedAlbums.add(mttt);
            fixBids.add(mttt.getBucketId());
        }

        if (!fixedAlbums.isEmpty()) {
            callback.onAlbumsLoaded(fixedAlbums);
        }


        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // DISTINCT sits inside the projection string so each bucket id appears once; ascending id
        // order sets the order of the batches.
        String columns[] = new String[]{"DISTINCT " + MediaStore.Images.ImageColumns.BUCKET_ID};
        String sortOrder = MediaStore.Images.ImageColumns.BUCKET_ID + " ASC";
        Cursor cursor = ct.getContentResolver().query(baseUri, columns, null, null, sortOrder);
        // A null or empty cursor returns here, before the final onAlbumsLoaded call below.
        if (cursor == null) {
            return;
        }
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        cursor.moveToFirst();
        List<AlbumInfo> batch = null;
        // Free places in the current batch of 10, e.g. 23 qualifying buckets give two calls of 10
        // and a final call of 3.
        int slotsLeft = 10;
        // isCancelled is checked before each row, so a cancel stops the walk after the current
        // bucket.
        while (!cursor.isAfterLast() && !callback.isCancelled()) {
            if (fixBids != null && fixBids.contains(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)))) {
                cursor.moveToNext();
                continue;
            }
            AlbumInfo albumInfo = buildAlbumInfo(ct, cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
            if (albumInfo != null && albumInfo.getCount() > 0) {
                if (batch == null) {
                    batch = new ArrayList<>(10);
                }

                batch.add(albumInfo);
                slotsLeft--;
                if (0 == slotsLeft) {
                    callback.onAlbumsLoaded(batch);
                    // A fresh list starts the next batch, so the list already passed to the
                    // callback is not changed afterwards.
                    batch = null;
                    slotsLeft = 10;
                }
            }
            cursor.moveToNext();
        }

        // This also runs after cancellation. batch is null when the last batch was exactly full or
        // no other bucket qualified.
        callback.onAlbumsLoaded(batch);
        cursor.close();
    }

    /**
     * Returns the DATA of the single row produced by the MAX aggregate over images directly in
     * folderPath, or null when the cursor is null.
     */
    public static String getFirstImagePath(Context ct, String folderPath) {

        ContentResolver resolver = ct.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED,
                "MAX(" + MediaStore.Images.Media.DATE_MODIFIED + ")"
        };
        // folderPath/% matches any file below the folder and excluding folderPath/%/% drops
        // subfolders, e.g. for <root>/DCIM, <root>/DCIM/a.jpg matches but <root>/DCIM/Camera/b.jpg
        // does not.
        Cursor cursor = resolver.query(uri, projection,
                MediaStore.Images.Media.DATA + " like ? and " + MediaStore.Images.Media.DATA + " not like ?",
                new String[]{folderPath + "/%", folderPath + "/%/%"},
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        String path = null;
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                break;
            }
            cursor.moveToNext();
            cursor.close();
        }
        return path;
    }

    /**
     * Returns the first non-empty bucket id among images directly in folderPath, using the same
     * patterns as getFirstImagePath, or null when none is found or the cursor is null.
     */
    public static String getBucketIdByFolder(String folderPath, Context ct) {

        ContentResolver resolver = ct.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media.BUCKET_ID
        };
        Cursor cursor = resolver.query(uri, projection,
                MediaStore.Images.Media.DATA + " like ? and " + MediaStore.Images.Media.DATA + " not like ?",
                new String[]{folderPath + "/%", folderPath + "/%/%"},
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        String bid = null;
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                bid = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                if (!TextUtils.isEmpty(bid))
                    break;
                cursor.moveToNext();
            }
            cursor.close();
            // Empty ids become null so callers need only a null check, as buildAlbumInfo does.
            return TextUtils.isEmpty(bid) ? null : bid;
        } else {
            return null;
        }
    }

    /**
     * Deletes MediaStore rows whose DATA equals path and returns the deleted count, or -1 when
     * context is null or path is empty.
     */
    public static int deleteImageByPath(Context context, String path) {
        int result = -1;
        if (context != null && !TextUtils.isEmpty(path)) {
            Log.d("xyz log", "path--" + path);
            result = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + " =? ", new String[]{path});
            Log.d("xyz log", "result--" + result);
        }
        return result;
    }

    /**
     * Appends % to match every DATA starting with pathPrefix; a prefix like <root>/DCIM/Cam also
     * matches <root>/DCIM/Camera2, since no separator is added. Returns -1 for a null context or
     * empty prefix.
     */
    public static int deleteImagesByPathPrefix(Context context, String pathPrefix) {
        int result = -1;

        if (context != null && !TextUtils.isEmpty(pathPrefix)) {
            Log.d("xyz log", "path--" + pathPrefix);
            result = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + " LIKE ? ", new String[]{pathPrefix + "%"});
            Log.d("xyz log", "result--" + result);
        }
        return result;

    }

    /**
     * Count is the number of non-wbmp rows in the bucket, and name and path come from the
     * highest-_ID row. Returns null only for a null id; an empty bucket gives count 0 with null
     * name and path.
     */
    private static AlbumInfo buildAlbumInfo(Context ct, String bid) {

        if (bid == null) {
            return null;
        }

        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String columns[] = new String[]{MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        String[] bucketAndTypes = new String[]{bid, "image/vnd.wap.wbmp"};
        String selection = MediaStore.Images.ImageColumns.BUCKET_ID + " =? and " + MediaStore.Images.ImageColumns.MIME_TYPE + "!=?";
        String sortOrder = MediaStore.Images.ImageColumns._ID + " DESC";
        Cursor cursor = ct.getContentResolver().query(baseUri, columns, selection, bucketAndTypes, sortOrder);
        AlbumInfo info = new AlbumInfo();
        info.setBucketId(bid);
        info.setCount(cursor.getCount());
        if (cursor.moveToFirst()) {
            info.setBucketName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
            info.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            info.setDateModified(-1);
        }
        cursor.close();
        return info;
    }

}

/*
 * Saves one captured photo in two stages linked by rawDataPath. saveRawData drops one
 * pendingResults entry, writes the picture bytes to a temp file and queues a ProcessPhotoRunnable
 * on photoProcessQueue. processAndSave decodes that file and crops it with cropBitmap. It may save
 * an unfiltered copy through saveOriginal, then writes the final photo as a plain JPEG or through
 * the native filter call. It then updates the thumbnail, and either the media store or the
 * capture-intent result, before deleting the temp file and calling onPhotoSaved.
 */
package com.elrovio.camera;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.elrovio.config.AppSettings;
import com.elrovio.config.DeviceUtils;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.FileUtil;
import com.magicv.camera.CameraSupport;
import com.renvozo.storage.StorageUtil;
import com.mt.mtxx.image.JNI;
import com.mt.mtxx.operate.MyData;

import java.io.File;

/**
 * 拍照存储相关任务
 *
 */
class PhotoSaveTask {
    final CameraActivity activity;
    private byte[] data;
    private int maxWidth;
    int maxHeight;
    private int sampleSize;
    private boolean mirror;
    private int rotation;
    private int saveMode;
    /**
     * cropOffset and cropRatio are fractions of the preview height, taken when the picture
     * arrived.
     */
    float cropOffset;
    float cropRatio;
    /**
     * Stays null until saveRawData sets it; processAndSave and saveOriginal return at once while
     * it is empty.
     */
    String rawDataPath;
    private boolean squareCrop;

    /**
     * 构造函数
     *
     * @param activity
     *              相机主Activity
     * @param data
     *              照片回调数据
     * @param maxWidth
     *              显示区域最大宽度
     * @param maxHeight
     *              显示区域最大高度
     * @param sampleSize
     *              显示尺寸与原始尺寸比例
     * @param mirror
     *              是否需要水平镜像
     * @param rotation
     *              需要旋转的角度
     * @param saveMode
     *              存储模式，使用滤镜ID
     * @param cropRatio
     *              裁剪高宽比，存储前需要裁剪
     */
    public PhotoSaveTask(CameraActivity activity, byte[] data,
            int maxWidth, int maxHeight,
            int sampleSize, boolean mirror,
            int rotation, int saveMode,
            float cropOffset, float cropRatio, boolean squareCrop) {
        this.activity = activity;
        this.data = data;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.sampleSize = sampleSize;
        this.mirror = mirror;
        this.rotation = rotation;
        this.saveMode = saveMode;
        this.cropOffset = cropOffset;
        this.cropRatio = cropRatio;
        this.squareCrop = squareCrop;
    }

    /**
     * 裁剪，保存前需要裁剪
     *
     * @param origin
     *              原始图像
     * @param maxSize
     *              最大尺寸
     * @return 裁剪后的图
     */
    public Bitmap cropBitmap(Bitmap origin, int maxSize) {
        // Null comes back only for null input, and callers then fall back to origin.
        if (origin == null) {
            return null;
        }
        Bitmap result = origin;
        // When cropRatio is 1 or more, origin itself is returned uncropped.
        if (cropRatio < 1.f) {
            int startX = 0;
            int startY = 0;
            int width = 0;
            int height = 0;
            // Wider than tall: full height is kept and the width is cut. Example 4000x3000 with
            // cropRatio 0.8 and cropOffset 0.05: width 3200 and startX 200.
            if (origin.getWidth() > origin.getHeight()) {
                height = origin.getHeight();
                if(squareCrop){
                    width = height;
                }else {
                    width = (int) ((float) origin.getWidth() * cropRatio);
                }
                if (width > origin.getWidth()) {
                    return origin;
                }
                if (cropOffset > 0.0f) {
                    startX = (int) ((float) origin.getWidth() * cropOffset);
                }
                // Clamp keeps the window inside the bitmap: offset 0.3 gives startX 1200, and 1200
                // + 3200 > 4000, so startX becomes 800.
                if ((startX + width) > origin.getWidth()) {
                    startX = origin.getWidth() - width;
                    if (startX < 0) {
                        startX = 0;
                    }
                }
                // With rotation 90 the start is measured from the opposite edge: startX 200
                // becomes 4000 - 3200 - 200 = 600.
                if (rotation == 90) {
                    startX = origin.getWidth() - width - startX;
                }
            } else {
                // Square or taller than wide: full width is kept and the height is cut the same
                // way, and rotation 180 measures from the opposite edge.
                width = origin.getWidth();
                if(squareCrop){
                    height = width;
                }else {
                    height = (int) ((float) origin.getHeight() * cropRatio);
                }
                if (height > origin.getHeight()) {
                    return origin;
                }
                if (cropOffset > 0.0f) {
                    startY = (int) ((float) origin.getHeight() * cropOffset);
                }
                if ((startY + height) > origin.getHeight()) {
                    startY = origin.getHeight() - height;
                    if (startY < 0) {
                        startY = 0;
                    }
                }
                if (rotation == 180) {
                    startY = origin.getHeight() - height - startY;
                }
            }
            result = Bitmap.createBitmap(origin, startX, startY, width, height);
        }
        return result;
    }

    /**
     * 保存原始像素值
     */
    public void saveRawData() {
        // One entry is consumed per call, even when data is null.
        if (activity.pendingResults.size() > 0) {
            activity.pendingResults.remove(0);
        }
        // Without data nothing is written, but onPhotoSaved is still called, just as after a full
        // save.
        if (data == null) {
            activity.onPhotoSaved();
            return;
        }
        // The temp file is named by the current millisecond, and any file already at that path is
        // deleted before writing.
        rawDataPath = StorageUtil.getTempDir(activity) + "/"
                + System.currentTimeMillis();
        FileUtil.deleteFile(rawDataPath);
        CameraSupport.writeImageData(data, rawDataPath);
        // Decoding and saving go through photoProcessQueue via ProcessPhotoRunnable, not this
        // call.
        activity.photoProcessQueue.execute(
                new ProcessPhotoRunnable(this));
    }

    /**
     * 处理照片并保存
     */
    public void processAndSave() {
        // On the early returns here and after a failed decode, the temp file is kept and
        // onPhotoSaved is not called.
        if (TextUtils.isEmpty(rawDataPath)) {
            return;
        }
        int maxTexSize = DeviceUtils.getMaxSize(activity);
        Bitmap origin = CameraSupport.loadBitmap(
                rawDataPath,
                maxWidth, maxHeight,
                sampleSize, maxTexSize);
        if (origin == null) {
            return;
        }

        // cropBitmap returns origin itself when it makes no crop, so origin is recycled only when
        // a separate bitmap was created.
        Bitmap result = cropBitmap(origin, maxTexSize);
        if (result == null) {
            result = origin;
        } else if (result != origin) {
            origin.recycle();
        }

        boolean saveRaw = AppSettings.isRawSaveEnabled(activity)
                && saveMode != 0; // 非正常效果滤镜需要额外保存源文件
        // Errors in saveOriginal, OutOfMemoryError included, are printed and swallowed so the
        // final photo is still written.
        if (saveRaw) {
            try {
                saveOriginal();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This is the final photo; rawDataPath still holds the temp file.
        String savedPath = StoragePaths.getPhotoPath();
        // Mode 0 writes a JPEG at quality 85. Other modes pass savedPath to the native call, so
        // its parent directory is created first.
        if (saveMode == 0) {
            BitmapUtil.saveBitmap(savedPath, result,
                    Bitmap.CompressFormat.JPEG, 85);
        } else {
            File parent = new File(savedPath).getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }

            float strength = 0;
            // A stored strength for the current filter takes precedence over the defaults
            // below.
            String strengthString = AppSettings.getFilterStrength(
                    activity,
                    String.valueOf(AppSettings.getFilterId(activity)));
            // Defaults without a stored value: id 0 keeps 0, ids 107, 188 and 190 get 1.0, and any
            // other id gets 0.9. The lookup uses AppSettings.getFilterId rather than saveMode, and
            // a stored string that is not a number makes parseFloat throw NumberFormatException.
            if (strengthString == null) {
                switch (AppSettings.getFilterId(activity)) {
                case 0:
                    break;
                case 107:
                case 188:
                case 190:
                    strength = 1.0f;
                    break;
                default:
                    strength = 0.9f;
                    break;
                }
            } else {
                strength = Float.parseFloat(strengthString);
            }
            MyData.mOptMiddle.getJNI(activity);
            JNI.ToolEffectByteAndSaveFilterImage(
                    result, savedPath, saveMode,
                    strength);

        }
        // result is recycled here; the remaining steps work only from savedPath.
        result.recycle();
        activity.setThumbnail(savedPath);
        // In capture-intent mode the file is handed back through saveAndReturnImage instead of
        // being added to the media store.
        if (activity.isFromCaptureIntent) {
            activity.saveAndReturnImage(savedPath);
        } else {
            activity.updateMediaStore(savedPath);
        }
        // The temp file is removed only after the final photo is written.
        FileUtil.deleteFile(rawDataPath);
        activity.onPhotoSaved();
    }

    /**
     * 保存原始图
     */
    public void saveOriginal() {
        // These guards hold even when saveOriginal is called directly, so it skips capture-intent
        // mode and the case where raw saving is off.
        if (TextUtils.isEmpty(rawDataPath)
                || !AppSettings.isRawSaveEnabled(activity)
                || activity.isFromCaptureIntent) {
            return;
        }
        // The photo is decoded again from the temp file with -1 in place of the device max size,
        // then cropped and saved at JPEG quality 100 without the filter.
        Bitmap origin = CameraSupport.loadBitmap(
                rawDataPath, maxWidth,
                maxHeight, sampleSize, -1);
        if (origin == null) {
            return;
        }
        Bitmap result = cropBitmap(origin, -1);
        if (result == null) {
            result = origin;
        } else if (result != origin) {
            origin.recycle();
        }
        String originalPath = StoragePaths
                .getOriginalPhotoPath();
        boolean success = BitmapUtil.saveBitmap(
                originalPath, result, Bitmap.CompressFormat.JPEG, 100);
        // Only a successful write is added to the media store.
        if (success) {
            activity.updateMediaStore(originalPath);
        }
    }
}

/*
 * Supplies camera settings to the CameraParamsProvider base: the camera id, the focus mode and
 * flash availability from AppSettings, a fixed list of three flash modes, and a preview and
 * picture size pair. The pair is chosen lazily: getPreviewSize or getPictureSize call chooseSizes
 * while their field is still null. chooseSizes matches each supported preview size to the picture
 * size with the closest ratio, then picks one pair through up to three fallback passes. Both
 * fields are assigned together at the end, so one successful call fills both.
 */
package com.elrovio.camera;

import android.hardware.Camera;
import android.view.Display;

import com.elrovio.config.AppSettings;
import com.elrovio.config.DeviceUtils;
import com.elrovio.utils.ScreenUtil;
import com.magicv.camera.CameraParamsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相机参数，如尺寸，模式等
 */
class CameraParameters extends CameraParamsProvider {
    final CameraActivity activity;

    Camera.Size previewSize = null;
    Camera.Size pictureSize = null;

    CameraParameters(CameraActivity activity) {
        this.activity = activity;
    }

    /**
     * 选择最合适的尺寸
     */
    public void chooseSizes() {
        // With no supported preview or picture sizes, chooseSizes returns early and both fields
        // stay null, so each later getter call runs chooseSizes again and returns null.
        List<Camera.Size> prevSizeLst = activity.cameraHolder.getSupportedPreviewSizes();
        if (prevSizeLst == null || prevSizeLst.isEmpty()) {
            return;
        }
        List<Camera.Size> pictSizeLst = activity.cameraHolder.getSupportedPictureSizes();
        if (pictSizeLst == null || pictSizeLst.isEmpty()) {
            return;
        }
        // Both lists are sorted in place with the same comparator before pairing, and that order
        // decides ties below, because the passes keep the earlier match.
        Comparator<Camera.Size> cmp = new SizeComparator(this);
        Collections.sort(prevSizeLst, cmp);
        Collections.sort(pictSizeLst, cmp);

        List<Camera.Size[]> couples = new ArrayList<>();
        for (Camera.Size pSize : prevSizeLst) {
            // Ratios are height/width, e.g. 1440x1080 gives 0.75. The first picture size with an
            // exactly equal ratio is taken; otherwise the one with the smallest ratio difference
            // wins, and on a tie the earlier one stays because the test is strict.
            float pRatio = (float) pSize.height / (float) pSize.width;
            Camera.Size pict = null;
            for (Camera.Size pictSize : pictSizeLst) {
                float pictRatio = (float) pictSize.height / (float) pictSize.width;
                if (pRatio == pictRatio) {
                    pict = pictSize;
                    break;
                } else {
                    if (pict == null) {
                        pict = pictSize;
                        continue;
                    }
                    float pictRatio0 = (float) pict.height / (float) pict.width;
                    if (Math.abs(pRatio - pictRatio)
                            < Math.abs(pRatio - pictRatio0)
                            ) {
                        pict = pictSize;
                    }
                }
            }
            // pict is only null when the inner loop never runs, which the empty-list check rules
            // out, so couples gets one pair per preview size and the final get(0) always has an
            // element.
            if (pict != null) {
                couples.add(new Camera.Size[]{pSize, pict});
            }
        }
        Display display = ScreenUtil.getDisplay(activity.getBaseContext());
        // Example for a 1080x1920 display: dimen = 1920 * 0.75 = 1440, and minRatio = 1080 / 1440
        // + 0.01 = 0.76.
        float dimen = (display.getHeight() * 1f) * 0.75f;
        int maxSize = DeviceUtils.getMaxSize(activity.getBaseContext());
        float minRatio = (display.getWidth() * 1f) / dimen + 0.01f;
        Camera.Size[] bestPair = null;
        // 优先选择 4:3 且不超过屏幕的预览尺寸
        for (Camera.Size[] pair : couples) {
            float ratio = (float) pair[0].height / (float) pair[0].width;
            // Besides a ratio between 0.74 and 0.76 and a preview that fits the display, the
            // picture ratio must equal the preview ratio exactly and the picture must exceed
            // maxSize on one side, a test the front camera skips; the first qualifying pair in
            // sorted order wins.
            if (pair[0].height <= display.getWidth()
                    && pair[0].width <= display.getHeight()
                    && ratio <= 0.76f && ratio >= 0.74f
                    && ratio == (float) pair[1].height / (float) pair[1].width
                    && (pair[1].width > maxSize || pair[1].height > maxSize
                    || activity.cameraHolder.isFrontCamera())) {
                bestPair = pair;
                break;
            }
        }
        // Second pass: among exact-ratio pairs with preview ratio at most minRatio whose preview
        // fits the display on at least one side, keep the largest picture area; an equal area
        // keeps the earlier pair.
        if (bestPair == null) {
            for (Camera.Size[] pair : couples) {
                float ratio = (float) pair[0].height / (float) pair[0].width;
                if (ratio <= minRatio
                        && ratio == (float) pair[1].height / (float) pair[1].width
                        && (pair[0].height <= display.getWidth()
                        || pair[0].width <= display.getHeight())
                        ) {
                    if (bestPair != null
                            && (bestPair[1].height * bestPair[1].width) >= (pair[1].height * pair[1].width)
                            ) {
                        continue;
                    } else {
                        bestPair = pair;
                    }
                }
            }
        }
        // Third pass drops the ratio and display limits and takes the exact-ratio pair with the
        // largest picture area.
        if (bestPair == null) {
            for (Camera.Size[] pair : couples) {
                float ratio = (float) pair[0].height / (float) pair[0].width;
                if (ratio
                        == (float) pair[1].height / (float) pair[1].width
                        && (bestPair == null
                        || (bestPair[1].height * bestPair[1].width) < (pair[1].height * pair[1].width))
                        ) {
                    bestPair = pair;
                }
            }
        }
        // Last resort: the first pair, whose picture ratio may differ from the preview's.
        if (bestPair == null) {
            bestPair = couples.get(0);
        }

        previewSize = bestPair[0];
        pictureSize = bestPair[1];
    }

    @Override
    public int getCameraId() {
        return activity.cameraId;
    }

    @Override
    public boolean isManualFocus() {
        // Manual focus is simply the inverse of the auto-focus setting.
        return !AppSettings.isFocusAuto(activity);
    }

    @Override
    public String[] getFlashModes() {
        return new String[] {
                Camera.Parameters.FLASH_MODE_ON,
                Camera.Parameters.FLASH_MODE_AUTO,
                Camera.Parameters.FLASH_MODE_TORCH };
    }

    @Override
    public boolean isFlashEnabled() {
        return AppSettings.isFlashAvailable(activity.getBaseContext());
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Camera.Size getPreviewSize() {
        if (previewSize == null) {
            chooseSizes();
        }
        return previewSize;
    }

    @Override
    public Camera.Size getPictureSize() {
        if (pictureSize == null) {
            chooseSizes();
        }
        return pictureSize;
    }
}

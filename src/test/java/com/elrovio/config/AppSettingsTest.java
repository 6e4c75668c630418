package com.elrovio.config;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The seek bar saves, the filter strip and the photo save read: one key per filter. */
    @Test
    public void filterStrengthAndLastFilterAreReadUnderEveryName() {
        assertNull(AppSettings.getFilterStrength(context, "107"));
        assertEquals(0, AppSettings.getFilterId(context));

        AppSettings.saveFilterValue(context, "107", "0.75");
        AppSettings.setLastFilterId(context, 107);

        assertEquals("0.75", AppSettings.getFilterStrength(context, "107"));
        assertEquals("0.75", AppSettings.getQualityOverride(context, "107"));
        assertNull(AppSettings.getFilterStrength(context, "188"));
        assertEquals(107, AppSettings.getFilterId(context));
        assertEquals(107, AppSettings.getEffectCode(context));
    }

    @Test
    public void cameraChoicesAreKeptAndFacingFollowsTheCamera() {
        assertEquals("off", AppSettings.getFlashMode(context));
        assertEquals("back", AppSettings.getCameraFacing(context));

        AppSettings.setFlashMode(context, "auto");
        AppSettings.setCameraId(context, 1);
        AppSettings.setGridEnabled(context, true);
        AppSettings.setDelayShoot(context, true);

        assertEquals("auto", AppSettings.getFlashMode(context));
        assertEquals(1, AppSettings.getCameraId(context));
        assertEquals("front", AppSettings.getCameraFacing(context));
        assertTrue(AppSettings.isGridEnabled(context));
        assertTrue(AppSettings.isDelayShoot(context));
        assertFalse(AppSettings.isGuideLineVisible(context));
        assertFalse(AppSettings.isFilterPanelOpen(context));
    }

    /** Both size popups and the quality screen set one level, and the camera and editor read its size. */
    @Test
    public void pictureSizeChosenAnywhereIsTheSizeEveryoneReads() {
        DeviceUtils.select(context, 1);
        assertEquals(1, PhotoSizeSettings.getQuality(context));
        assertEquals(1, DeviceUtils.getConnectionType(context));
        int pixels = PhotoSizeSettings.getPixels(context, 1);
        assertEquals(pixels, DeviceUtils.getMaxSize(context));
        assertEquals(pixels, DeviceUtils.getMaxImageSize(context));
        assertEquals(pixels, PhotoSizeSettings.getMaxShareImageSize(context));
        assertEquals(String.valueOf(pixels), DeviceUtils.getPrefix(context, 1));

        PhotoSizeSettings.setQuality(context, 4);
        assertEquals(4, DeviceUtils.getConnectionType(context));
        assertTrue(DeviceUtils.getMaxSize(context) > pixels);
    }
}

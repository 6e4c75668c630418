/*
 * Checks the storage gate in three steps: with storage removed, the device reports unmounted, -1
 * for free space and not enough space; once storage is mounted, the blocks registered with the
 * shadow file system decide the answer.
 */
package com.elrovio.utils;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Shooting, editing and the start screen need mounted storage with 10 MB free. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void storageMustBeMountedWithTenMegabytesFree() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(DeviceUtil.isSdCardMounted());
        assertEquals(-1, DeviceUtil.getAvailableSpace());
        assertFalse(DeviceUtil.hasEnoughSpace());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String root = Environment.getExternalStorageDirectory().getPath();
        // 2000 blocks of 4096 bytes: 7 MB
        ShadowStatFs.registerStats(root, 10000, 2000, 2000);
        // 2000 blocks of 4096 bytes are 8,192,000 bytes, about 7.8 MB, so the expected 7 means the
        // free space is given in whole megabytes, rounded down.
        assertEquals(7, DeviceUtil.getAvailableSpace());
        assertFalse(DeviceUtil.hasEnoughSpace());

        // 2560 blocks of 4096 bytes are 10,485,760 bytes, exactly 10 MB, so an amount right at the
        // limit counts as enough.
        ShadowStatFs.registerStats(root, 10000, 2560, 2560);
        assertTrue(DeviceUtil.hasEnoughSpace());
    }
}

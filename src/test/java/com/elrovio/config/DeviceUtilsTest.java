package com.elrovio.config;

import com.elrovio.utils.DeviceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Picture sizes 3 and 4 are offered only on a high-end (level 2) device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void anXxhdpiScreenIsHighEnd() {
        assertEquals(2, DeviceUtils.getDeviceLevel());
        assertEquals(2, DeviceType.getType());
    }
}

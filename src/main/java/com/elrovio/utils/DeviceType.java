package com.elrovio.utils;

import com.elrovio.config.DeviceUtils;

/**
 * The device level, 2 for high end.
 */
public class DeviceType {

    public static int getType() {
        return DeviceUtils.getDeviceLevel();
    }
}

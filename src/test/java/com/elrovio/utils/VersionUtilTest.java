package com.elrovio.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VersionUtilTest {

    /** An update is offered when the installed version is older, part by part as numbers. */
    @Test
    public void versionsCompareNumericallyPartByPart() {
        assertTrue(VersionUtil.compareVersions("1.9", "1.10") < 0);
        assertTrue(VersionUtil.compareVersions("2.0.1", "2.0") > 0);
        assertEquals(0, VersionUtil.compareVersions("1.2", "1.2.0"));
        assertTrue(VersionUtil.compareVersions("3.1", "3.0.9") > 0);
    }
}

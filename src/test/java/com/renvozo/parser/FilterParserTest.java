/*
 * Parses one material element that sets only its id, name and color. It checks that the entity
 * &amp; is decoded and that every other flag keeps its default value.
 */
package com.renvozo.parser;

import android.graphics.Color;

import com.elrovio.material.Material;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterParserTest {

    @Test
    public void attributesLeftOutKeepTheDefaults() throws Exception {
        String xml = "<materials><material id=\"4\" name=\"B&amp;W\" color=\"#FF0000\"/></materials>";
        Material material = FilterParser.parseMaterials(new ByteArrayInputStream(xml.getBytes("UTF-8"))).get(0);
        assertEquals(4, material.getId());
        assertEquals("B&W", material.getName());
        // #FF0000 with full alpha is 0xFFFF0000, which equals Color.RED.
        assertEquals(Color.RED, material.getColor());
        // None of these attributes are given, so the material counts as local and downloaded and
        // not locked, and getUnlockWayen gives 0.
        assertTrue(material.isLocal());
        assertTrue(material.isDownload());
        assertFalse(material.isLock());
        assertEquals(0, material.getUnlockWayen());
    }
}

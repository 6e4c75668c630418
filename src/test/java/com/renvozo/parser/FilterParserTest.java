package com.renvozo.parser;

import android.content.res.AssetManager;
import android.graphics.Color;

import com.elrovio.material.Material;
import com.elrovio.pomelo.widget.FilterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterParserTest {
    private static final String EFFECTS = "real_filter/effects/";

    /**
     * Each listed material has its icon, pictures and filters, the first filter being none;
     * Freeze is locked and sold.
     */
    @Test
    public void everyMaterialHasItsFiltersAndPictures() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        List<Material> materials = FilterParser.parseMaterials(assets.open(EFFECTS + "Materials/materials.xml"));
        assertEquals(3, materials.size());
        for (Material material : materials) {
            assets.open(EFFECTS + "Materials/icon/" + material.getId()).close();
            assets.open(EFFECTS + material.getName() + "/logo.jpg").close();
            List<FilterItem> filters = FilterParser.parseFilters(assets.open(EFFECTS + material.getName() + "/filter.xml"));
            assertEquals(0, filters.get(0).getPosition());
            for (FilterItem filter : filters) {
                assets.open(EFFECTS + material.getName() + "/icon/" + filter.getId()).close();
                assets.open(EFFECTS + material.getName() + "/image/" + filter.getId()).close();
            }
        }
        Material freeze = materials.get(2);
        assertEquals("Freeze", freeze.getName());
        assertTrue(freeze.isLock());
        assertFalse(freeze.isDownload());
        assertEquals("freeze", freeze.getSku());
        assertEquals(Material.UNLOCK_WAY_INSTAGRAM_FLLOW, freeze.getUnlockWayen());

        List<FilterItem> camera = FilterParser.parseFilters(assets.open(EFFECTS + "Camera/filter.xml"));
        assertEquals("Original", camera.get(0).getName());
        for (FilterItem filter : camera) {
            assets.open(EFFECTS + "Camera/icon/" + filter.getId()).close();
        }
    }

    @Test
    public void attributesLeftOutKeepTheDefaults() throws Exception {
        String xml = "<materials><material id=\"4\" name=\"B&amp;W\" color=\"#FF0000\"/></materials>";
        Material material = FilterParser.parseMaterials(new ByteArrayInputStream(xml.getBytes("UTF-8"))).get(0);
        assertEquals(4, material.getId());
        assertEquals("B&W", material.getName());
        assertEquals(Color.RED, material.getColor());
        assertTrue(material.isLocal());
        assertTrue(material.isDownload());
        assertFalse(material.isLock());
        assertEquals(0, material.getUnlockWayen());
    }
}

/*
 * Checks the per-name records kept by MaterialConfig and the pay-status cache kept by
 * MaterialPayStatus, with StubServerRule serving the server's answers. A name added twice is kept
 * once, in first-added order. A fetched status comes back both from the call and from the cache. A
 * cached status five days old reads as null.
 */
package com.elrovio.material;

import android.content.Context;

import com.elrovio.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MaterialConfigTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aNameThatStartsAnotherIsStillRecordedOnce() {
        // LightLeak is a prefix of LightLeak2 and each name is added twice, so a substring match
        // or a missing duplicate check would show up in the recorded arrays.
        String[] names = {"LightLeak2", "LightLeak", "LightLeak2", "LightLeak"};
        for (String name : names) {
            MaterialConfig.addUnlockedMaterial(context, name);
            MaterialConfig.addDownloadedMaterial(context, name);
            MaterialConfig.addNewMaterial(context, name);
        }
        String[] recorded = {"LightLeak2", "LightLeak"};
        assertArrayEquals(recorded, MaterialConfig.getUnlockedMaterials(context));
        assertArrayEquals(recorded, MaterialConfig.getDownloadedMaterials(context));
        assertArrayEquals(recorded, MaterialConfig.getNewMaterials(context));
    }

    /**
     * stubs/server/data/material/pay_status.json: Freeze sold, Fade free; its note holds a ';'.
     */
    @Test
    public void thePayStatusIsFetchedCachedAndReadBack() {
        HashMap<String, Integer> status = new MaterialPayStatus().refreshPayStatus(context);
        assertEquals(Integer.valueOf(1), status.get("Freeze"));
        assertEquals(Integer.valueOf(0), status.get("Fade"));
        // After a successful refresh, needLoadPayManage is false, so no new fetch is asked for
        // while the cached copy stands.
        assertFalse(MaterialConfig.needLoadPayManage(context));
        assertEquals(status, MaterialPayStatus.loadPayStatus(context));
    }

    @Test
    public void aPayStatusFiveDaysOldIsDropped() {
        long fiveDaysAgo = System.currentTimeMillis() - 5 * 24 * 60 * 60 * 1000L;
        // The stored value is a time in milliseconds, a ';', then the JSON. With a time five days
        // back, loading gives null, and getPayManage is null afterwards as well, so the stale
        // entry is dropped rather than merely ignored.
        MaterialConfig.setPayManage(context, fiveDaysAgo + ";{\"pay_manage\":[{\"packid\":\"Freeze\",\"status\":1}]}");
        assertNull(MaterialPayStatus.loadPayStatus(context));
        assertNull(MaterialConfig.getPayManage(context));
    }
}

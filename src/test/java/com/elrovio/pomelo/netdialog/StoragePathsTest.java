/*
 * Checks the storage helpers that the homepage cache relies on. ImageDownloader saves a picture
 * into the storage folder under its URL's last segment and writes nothing for a missing one.
 * AppInstallChecker saves JSON there and appends the array stored under a key to a list.
 * StoragePaths.shouldFinish is true when external storage has no free blocks or is removed. The
 * server rule answers the picture requests.
 */
package com.elrovio.pomelo.netdialog;

import android.os.Environment;

import com.elrovio.pomelo.entity.HomepageRollingEntity;
import com.elrovio.testing.StubServerRule;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * HomepageLoader saves the homepage JSON and pictures into the storage folder; the home and
     * welcome screens read them back from it, a picture by its URL's last segment.
     */
    @Test
    public void homepageCacheIsReadBackWhereItWasSaved() {
        String dir = StoragePaths.getStorageDir();
        String url = StubServerRule.BASE_URL + "netdialog/home1.png";
        // download returns the saved name. The path below uses substring from the last slash, so
        // ".../netdialog/home1.png" yields "/home1.png", which is appended to dir.
        assertEquals("home1.png", ImageDownloader.download(url, dir));
        assertTrue(new File(dir + url.substring(url.lastIndexOf("/"))).length() > 0);
        // The server has no such picture, so no file may be left behind, not even an empty one.
        ImageDownloader.download(StubServerRule.BASE_URL + "netdialog/none.png", dir);
        assertFalse(new File(dir, "none.png").exists());

        AppInstallChecker.saveToFile(dir, "homepage.json", "{\"homepage_rolling\":[{\"id\":7,\"pic\":\"" + url + "\"}]}");
        // The anonymous TypeToken subclass keeps the generic Map<String,
        // ArrayList<HomepageRollingEntity>> type for Gson, which a plain class literal would lose.
        Type type = new TypeToken<Map<String, ArrayList<HomepageRollingEntity>>>() {
        }.getType();
        ArrayList<HomepageRollingEntity> list = new ArrayList<HomepageRollingEntity>();
        // Parses the saved object and appends the array under homepage_rolling to list, giving one
        // entity whose pic is the URL.
        AppInstallChecker.loadJsonList(list, StoragePaths.getStorageDir(), "homepage.json", "homepage_rolling", type);
        assertEquals(url, list.get(0).getPic());
        // No such key, or no file: nothing is added.
        AppInstallChecker.loadJsonList(list, dir, "homepage.json", "homepage_rolling_local", type);
        AppInstallChecker.loadJsonList(list, dir, "other.json", "homepage_rolling", type);
        // The list still has one entry: a missing key and a missing file each add nothing and
        // throw nothing.
        assertEquals(1, list.size());
    }

    @Test
    public void screensCloseWhenNothingCanBeSaved() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The registered figures are total, free and available blocks. With 5000 free the check
        // passes; with 0 free and 0 available it asks screens to close.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 5000, 5000);
        assertFalse(StoragePaths.shouldFinish());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 0, 0);
        assertTrue(StoragePaths.shouldFinish());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 5000, 5000);
        // The space is restored, yet removed storage alone still makes shouldFinish true.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertTrue(StoragePaths.shouldFinish());
    }
}

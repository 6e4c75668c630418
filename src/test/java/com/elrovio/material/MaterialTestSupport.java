package com.elrovio.material;

import android.os.Looper;

import com.renvozo.parser.FilterParser;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MaterialConfig keeps its store in a static field, which outlives a test's application: each test
 * starts from an empty store of its own.
 */
class MaterialTestSupport {

    static void freshMaterialConfig() throws Exception {
        Field prefs = MaterialConfig.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    static Material pack(String name) throws Exception {
        for (Material material : FilterParser.parseMaterials(RuntimeEnvironment.getApplication()
                .getAssets().open(MaterialConfig.MATERIALS_XML_PATH))) {
            if (material.getName().equals(name)) {
                return material;
            }
        }
        throw new AssertionError(name);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}

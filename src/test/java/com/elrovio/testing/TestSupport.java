package com.elrovio.testing;

import android.os.Looper;

import com.elrovio.compat.LocalPushScheduler;
import com.elrovio.download.UpdatePrefs;
import com.elrovio.edit.helper.TiltTipPrefs;
import com.elrovio.material.MaterialConfig;
import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.HomePageConfig;
import com.elrovio.share.ShareConfig;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share. Robolectric calls it before each test's application is made
 * (META-INF/services), so every test starts from empty preference stores.
 */
public class TestSupport implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        freshPrefs();
    }

    /**
     * The classes that keep their preference store in a static field, which outlives a test's
     * application: the store is made anew from the next one.
     */
    public static void freshPrefs() {
        try {
            for (Class<?> c : new Class<?>[]{AppConfig.class, HomePageConfig.class, UpdatePrefs.class, LocalPushScheduler.class,
                    MaterialConfig.class, ShareConfig.class, TiltTipPrefs.class}) {
                Field prefs = c.getDeclaredField("prefs");
                prefs.setAccessible(true);
                prefs.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, its clock going with the time, while the app's background work,
     * posts and animations finish, up to 10 s.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.call());
    }
}

package com.elrovio.pomelo;

import android.os.Environment;
import android.os.Looper;

import com.elrovio.compat.LocalPushScheduler;
import com.elrovio.download.UpdatePrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen behind its package check, for the tests of the jobs there: the check in
 * MainActivity.onCreate compares getPackageName() with what AppConfig.xorTransform makes of the
 * strings, and this screen answers that check alone with it. The app itself keeps its check.
 */
public class MainUnlockedActivity extends MainActivity {
    @Override
    public String getPackageName() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        if (MainActivity.class.getName().equals(caller.getClassName()) && "onCreate".equals(caller.getMethodName())) {
            return AppConfig.xorTransform(getString(R.string.xor_lite));
        }
        return super.getPackageName();
    }

    /**
     * The preference stores that classes keep in a static field still hold an earlier test's
     * files: they are made anew from this test's application.
     */
    public static void freshPrefs() throws Exception {
        for (Class<?> c : new Class<?>[]{AppConfig.class, HomePageConfig.class, UpdatePrefs.class, LocalPushScheduler.class}) {
            Field prefs = c.getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
        }
    }

    /**
     * Mounted storage with room, and a start that is not the first run.
     */
    public static ActivityController<MainUnlockedActivity> start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        AppConfig.checkVersionState(RuntimeEnvironment.getApplication(), true);
        return Robolectric.buildActivity(MainUnlockedActivity.class).setup();
    }

    /**
     * Runs the main looper while the app's background work finishes, up to 10 s.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}

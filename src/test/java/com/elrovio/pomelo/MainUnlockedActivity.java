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
 * The home screen for the tests of the jobs behind its package check. The check in
 * MainActivity.onCreate is left as it is: it fails, as the strings are placeholders, and the screen
 * shows its update dialog. start() closes that dialog and then runs, itself, the code behind the
 * check (the else-branch of onCreate), so the tests begin behind it.
 */
public class MainUnlockedActivity extends MainActivity {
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
        return behindCheck(Robolectric.buildActivity(MainUnlockedActivity.class).setup());
    }

    /**
     * Closes the update dialog of a started screen and runs the code behind the check.
     */
    public static ActivityController<MainUnlockedActivity> behindCheck(ActivityController<MainUnlockedActivity> controller) {
        MainActivity main = controller.get();
        try {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            for (String step : new String[]{"initPopupOffset", "initPopup", "initLaunch", "initMaterials"}) {
                java.lang.reflect.Method method = MainActivity.class.getDeclaredMethod(step);
                method.setAccessible(true);
                method.invoke(main);
            }
            java.lang.reflect.Method load = MainActivity.class.getDeclaredMethod("loadHomepage", boolean.class);
            load.setAccessible(true);
            load.invoke(main, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // onResume runs again, now that the screen behind the check is set up
        return controller.pause().resume();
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

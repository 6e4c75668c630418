package com.elrovio.edit;

import static com.elrovio.testing.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.elrovio.edit.control.EditControl;
import com.mt.mtxx.operate.MyData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * What the edit screens' tests share: a small photo on mounted storage, screens started the way
 * EditActivity starts them, and a wait that lets their worker threads, posts and animations run.
 */
final class EditTestSupport {

    private EditTestSupport() {
    }

    /**
     * Writes a 64 x 48 photo (a colour ramp crossed by a checkerboard, so every tool changes it) and
     * makes it the photo being edited.
     */
    static String usePhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                int check = ((x / 4 + y / 4) % 2) * 60;
                photo.setPixel(x, y, Color.rgb(40 + x * 2 + check, 60 + y * 2 + check, 120 + check / 2));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        MyData.strPicPath = file.getPath();
        return file.getPath();
    }

    static EditControl control() {
        return MyData.getEditControl(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Starts the screen as EditActivity does (no extras) and waits for its entrance.
     */
    static <T extends Activity> T open(Class<T> screen) throws Exception {
        T activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        settle(1000);
        settleTasks();
        return activity;
    }

    /**
     * Waits for the screens' worker tasks (AsyncDialogTask) to end, then runs what they posted.
     */
    static void settleTasks() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread.isAlive() && thread.getClass().getName().equals("com.elrovio.effect.TaskThread")) {
                        return false;
                    }
                }
                return true;
            }
        });
        settle(200);
    }

    /**
     * Runs the main looper over the given time while the worker threads run.
     */
    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    static void waitForFinish(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * The mean difference per colour channel, 0 to 255.
     */
    static double difference(int[] a, int[] b) {
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs(Color.red(a[i]) - Color.red(b[i])) + Math.abs(Color.green(a[i]) - Color.green(b[i]))
                    + Math.abs(Color.blue(a[i]) - Color.blue(b[i]));
        }
        return sum / (3.0 * a.length);
    }

    /**
     * Renders the full-size edit and saves it, as EditActivity and the share screen do, and reads
     * the file back.
     */
    static Bitmap saveAndRead() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        file.delete();
        control().applyEdits(true);
        control().saveImage(file.getPath(), 100);
        return BitmapFactory.decodeFile(file.getPath());
    }

    static Bitmap readPhoto() {
        return BitmapFactory.decodeFile(MyData.strPicPath);
    }
}

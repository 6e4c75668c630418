package com.elrovio.pomelo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a device does, under Robolectric, and shows what is on the screen; it is
 * no test (surefire leaves it out by its name). Without arguments it sends the launcher intent and
 * runs the main looper, so the splash hands on; arguments name another screen and its extras
 * (name=text, name:boolean=true, name:int=1, name:long=1, name:float=1.5), to start it the way its
 * caller does. Each screen that a screen starts in the app is started in turn. It prints the
 * resumed screen and the texts on it, with those of a dialog over it, and writes the screen to the
 * PNG file named by -Dstart.png (start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("start.args", String.join("\n", args));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device's storage: mounted, with room
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

        String joined = System.getProperty("start.args", "");
        String[] args = joined.isEmpty() ? new String[0] : joined.split("\n");
        Intent intent;
        if (args.length == 0) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        } else {
            intent = new Intent().setClassName(app, args[0]);
            for (int i = 1; i < args.length; i++) {
                putExtra(intent, args[i]);
            }
        }

        ActivityController<? extends Activity> screen = null;
        for (int hops = 0; intent != null && hops < 5; hops++) {
            if (screen != null) {
                screen.pause().stop();
            }
            System.out.println("Start: " + intent);
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            runMainLooper();
            intent = nextScreen(app);
        }
        Activity activity = screen.get();
        System.out.println("Resumed: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogDecor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogDecor != null) {
            System.out.println("Dialog:");
            printTexts(dialogDecor);
        }
        String png = System.getProperty("start.png", "start.png");
        writePng(decor, dialogDecor, png);
        System.out.println("Screen: " + png);
    }

    /**
     * The 500 ms that the splash waits, then a second for what background work posts back.
     */
    private static void runMainLooper() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The next screen of the app that was asked for; other apps' screens are only named.
     */
    private static Intent nextScreen(Application app) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                return next;
            }
            System.out.println("Asked another app: " + next);
        }
        return null;
    }

    private static void putExtra(Intent intent, String arg) {
        int eq = arg.indexOf('=');
        String name = arg.substring(0, eq);
        String value = arg.substring(eq + 1);
        int colon = name.indexOf(':');
        String type = colon < 0 ? "string" : name.substring(colon + 1);
        name = colon < 0 ? name : name.substring(0, colon);
        switch (type) {
            case "boolean":
                intent.putExtra(name, Boolean.parseBoolean(value));
                break;
            case "int":
                intent.putExtra(name, Integer.parseInt(value));
                break;
            case "long":
                intent.putExtra(name, Long.parseLong(value));
                break;
            case "float":
                intent.putExtra(name, Float.parseFloat(value));
                break;
            default:
                intent.putExtra(name, value);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /**
     * The screen, and a dialog over it centred on a dimmed screen.
     */
    private static void writePng(View decor, View dialogDecor, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        decor.draw(canvas);
        if (dialogDecor != null) {
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        OutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}

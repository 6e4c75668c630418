package com.elrovio.pomelo.netdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.elrovio.pomelo.R;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Installed-app checks, JSON files kept on storage, and the app's plain alert dialogs.
 */
public class AppInstallChecker {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The context may be no Activity, so the screen starts in a new task.
     */
    public static void launchActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void saveToFile(String dir, String fileName, String text) {
        new File(dir).mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Reads a file saved by saveToFile whose JSON maps keys to lists, and adds the list under key
     * to out. A missing file, key or bad JSON adds nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T> void loadJsonList(ArrayList<T> out, String dir, String fileName, String key, Type mapType) {
        Object list = loadJson(dir, fileName, key, mapType);
        if (list != null) {
            out.addAll((List<T>) list);
        }
    }

    /**
     * The value under key of the saved JSON map, or null.
     */
    public static Object loadJson(String dir, String fileName, String key, Type mapType) {
        File file = new File(dir, fileName);
        if (!file.exists()) {
            return null;
        }
        try {
            Map<String, ?> map = new Gson().fromJson(readText(file), mapType);
            return map == null ? null : map.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static void close(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Two buttons, each shown only when it has a text: the first on the negative side, the second
     * on the positive side. A null listener just dismisses. icon 0 shows none.
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         String firstText, DialogInterface.OnClickListener firstListener,
                                         String secondText, DialogInterface.OnClickListener secondListener,
                                         DialogInterface.OnDismissListener dismissListener, int icon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (firstText != null) {
            builder.setNegativeButton(firstText, firstListener);
        }
        if (secondText != null) {
            builder.setPositiveButton(secondText, secondListener);
        }
        if (icon != 0) {
            builder.setIcon(icon);
        }
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /**
     * A positive button, a neutral one when neutralText is set, and a Cancel button when
     * negativeListener is set. theme 0 keeps the default theme.
     */
    public static void showDialog(Context context, String title, String message, String positiveText,
                                  String neutralText, DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener,
                                  DialogInterface.OnClickListener neutralListener, boolean cancelable, int theme) {
        AlertDialog.Builder builder = theme != 0 ? new AlertDialog.Builder(context, theme)
                : new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveListener);
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, neutralListener);
        }
        if (negativeListener != null) {
            builder.setNegativeButton(R.string.cancel, negativeListener);
        }
        builder.create().show();
    }
}

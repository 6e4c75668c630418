/*
 * Thin static wrappers that forward to MotionEvent, Activity and View calls and to
 * BitmapUtil.getExifOrientation. They hold no state. Only enableLayerType checks the SDK level
 * itself; callers such as CompatUtil gate the others first.
 */
package com.elrovio.compat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.elrovio.utils.BitmapUtil;

public class CompatApi {

    public static float getPointerX(MotionEvent event, int index) {
        return event.getX(index);
    }

    public static float getPointerY(MotionEvent event, int index) {
        return event.getY(index);
    }

    public static int countPointers(MotionEvent event) {
        return event.getPointerCount();
    }

    public static String toDisplayText(String str) {
        return BitmapUtil.getExifOrientation(str);
    }

    /**
     * Passes two fixed values to overridePendingTransition as the enter and exit animations of the
     * next activity transition.
     */
    public static void overrideTransitionIn(final Activity activity) {
        activity.overridePendingTransition(2130968624,
                2130968627);
    }

    public static void overrideTransitionFade(final Activity activity) {
        activity.overridePendingTransition(0, 2130968621);
    }

    public static void overrideTransitionOut(final Activity activity) {
        activity.overridePendingTransition(2130968615,
                2130968620);
    }

    /**
     * Carries no version check, and setLayerType exists only from API 11, so callers must check
     * the SDK level first.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setLayerTypeSoftware(final View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public static void enableLayerType(final View view) {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

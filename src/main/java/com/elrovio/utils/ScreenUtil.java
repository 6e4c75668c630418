package com.elrovio.utils;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen size, density and dp conversion.
 */
public class ScreenUtil {

    /**
     * Rounds to the nearest pixel: 10dp at density 1.5 gives 15px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public static Display getScreenSize(Context context) {
        return getDisplay(context);
    }

    /**
     * The discover and subject rows show their picture across the full width.
     */
    public static int getThumbSize(Context context) {
        return getScreenWidth(context);
    }

    /**
     * The bar under the edit picture: the 80dp that EditActivity keeps below the image area.
     */
    public static int getBottomContainerHeight(Context context) {
        return dpToPx(context, 80);
    }
}

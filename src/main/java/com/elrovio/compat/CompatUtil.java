/*
 * Forwards to CompatApi only when sdkVersion reaches a set SDK level, and otherwise falls back to
 * a fixed result: one pointer, the string "1", or no call. sdkVersion starts as the device level
 * but is public and writable, and every check reads it.
 */
package com.elrovio.compat;

import android.app.Activity;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public class CompatUtil {
	public static int sdkVersion = Build.VERSION.SDK_INT;

	public static int getPointerCount(MotionEvent event) {
		if (sdkVersion >= Build.VERSION_CODES.ECLAIR) {
			return CompatApi.countPointers(event);
		} else {
			return 1;
		}
	}

	public static String toDisplayString(String str) {
		if (sdkVersion >= Build.VERSION_CODES.ECLAIR) {
			return CompatApi.toDisplayText(str);
		} else {
			return "1";
		}
	}

	public static void overrideTransitionIn(final Activity activity) {
		if (sdkVersion >= Build.VERSION_CODES.ECLAIR) {
			CompatApi.overrideTransitionIn(activity);
		}
	}

	public static void enableLayerType(final View view) {
		// Also skipped in layout editor previews; the level test means API 11 or later.
		if (!view.isInEditMode() && sdkVersion > Build.VERSION_CODES.GINGERBREAD_MR1) {
			CompatApi.setLayerTypeSoftware(view);
		}
	}
}

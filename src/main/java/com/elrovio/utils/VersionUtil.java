package com.elrovio.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version name, and comparing dotted versions.
 */
public class VersionUtil {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Below 0 when v1 is older than v2, 0 when equal, above 0 when newer. Parts compare as
     * numbers and a missing part counts 0: "1.10" is newer than "1.9", and "1.2" equals "1.2.0".
     */
    public static int compareVersions(String v1, String v2) {
        String[] parts1 = v1 == null ? new String[0] : v1.split("\\.");
        String[] parts2 = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int diff = partValue(parts1, i) - partValue(parts2, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * The leading digits of the part, 0 when there are none.
     */
    private static int partValue(String[] parts, int index) {
        int value = 0;
        if (index < parts.length) {
            String part = parts[index].trim();
            for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
                value = value * 10 + (part.charAt(i) - '0');
            }
        }
        return value;
    }
}

package com.elrovio.pomelo.netdialog;

import android.content.Context;

import java.util.Locale;

/**
 * Language and region of the device, read from the default locale.
 */
public class LanguageHelper {

    private static Locale locale() {
        return Locale.getDefault();
    }

    /**
     * Any Chinese, simplified or traditional.
     */
    public static boolean isChinese() {
        return "zh".equals(locale().getLanguage());
    }

    /**
     * Chinese as written in mainland China (zh-rCN).
     */
    public static boolean isSimplifiedChinese() {
        return isChinese() && "CN".equals(locale().getCountry());
    }

    public static boolean isTraditional() {
        return isChinese() && !isSimplifiedChinese();
    }

    public static boolean isJapanese() {
        return "ja".equals(locale().getLanguage());
    }

    /**
     * The region alone, whatever the language.
     */
    public static boolean isMainlandChina() {
        return "CN".equals(locale().getCountry());
    }

    /**
     * The key of the server's per-language data and of the stored update flags: "zh" for
     * simplified Chinese, "tw" for other Chinese, else the language ("en", "pt", ...).
     */
    public static String getLanguageCode(Context context) {
        if (isChinese()) {
            return isSimplifiedChinese() ? "zh" : "tw";
        }
        return locale().getLanguage();
    }

    /**
     * Google Play is not there in mainland China: the app updates itself from its own link.
     */
    public static boolean shouldDownloadDirectly() {
        return isMainlandChina();
    }

    /**
     * On Chinese, materials come unlocked, as MainActivity.initMaterials records them.
     */
    public static boolean shouldUnlockAll() {
        return isChinese();
    }
}

/*
 * Stores home-page state in its own lazily created preference store, home_page_config, kept apart
 * from AppConfig's store. That state covers a rolling count, per-post like and like-request flags,
 * a post counter, and several icon and language flags. Per-post flags put the post id after a key
 * prefix, so each id gets its own entry. The class also picks debug or release URL strings, using
 * the same root-file debug check as AppConfig.
 */
package com.elrovio.pomelo;

import android.content.Context;
import android.content.res.Resources;

import com.elrovio.utils.FileUtil;
import com.elrovio.utils.PreferenceStore;

public class HomePageConfig {
    private static final String PREFS_NAME = "home_page_config";
    private static final String KEY_ROLLING_NUM = "HOME_PAGE_ROLLING_NUM";
    private static final String KEY_LIKE_STATE = "HOME_PAGE_LIKE_STATE";
    private static final String KEY_LIKE_REQUEST = "HOME_PAGE_LIKE_REQUEST";
    private static final String KEY_INSTAGRAM_POST_NUM = "HOME_INSTGRAM_POST_NUM";


    private static final String KEY_FILTER_NAME_NEW_ICON = "NEED_SHOW_FILTER_NAME_NEW_ICON";
    private static final String KEY_INSTAGRAM_RED_ICON = "NEED_SHOW_INSTAGRAM_RED_ICON";
    private static final String KEY_SIMPLIFIED_CHINESE = "INIT_SIMPLIFIED_CHINESE";
    private static PreferenceStore prefs;

    /**
     * Same test as AppConfig.isDebugMode: the context is only null-checked, and the result is
     * whether /pomelodebug.txt exists at the filesystem root.
     */
    public static boolean isDebugMode(final Context context) {
        if (context == null) return false;
        return FileUtil.exists("/pomelodebug.txt");
    }

    /**
     * Four strings cover debug or release crossed with first or second page. A null context
     * returns null.
     */
    public static String getLikeUrl(final Context context, final boolean isFirstPage) {
        if (context == null) return null;
        Resources res = context.getResources();
        return isDebugMode(context) ? (isFirstPage ? res.getString(R.string.home_title_debug_first_page) : res.getString(R.string.home_title_debug_second_page)) :
                (isFirstPage ? res.getString(R.string.home_title_first_page) : res.getString(R.string.home_title_second_page));
    }

    /**
     * HomepageLoader.fetchAndCache requests this address, so debug mode also switches which feed
     * is cached.
     */
    public static String getHomepageUrl(final Context context) {
        if (context == null) return null;
        Resources res = context.getResources();
        return isDebugMode(context) ? res.getString(R.string.filter_name_label_debug) : res.getString(R.string.filter_name_label_release);
    }

    /**
     * Counts below 1 are ignored and the previous value stays. WelcomeActivity reads this as a
     * slot number, where 1 is the default background.
     */
    public static void setHomepageRollingCount(Context context, int count) {
        if (context != null && count >= 1) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putInt(KEY_ROLLING_NUM, count);
        }
    }

    /**
     * Returns 0 when unset. WelcomeActivity treats 0 as out of range and falls back to slot 1.
     */
    public static int getHomepageRollingCount(Context context) {
        int count = 0;
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            count = prefs.getInt(KEY_ROLLING_NUM, 0);
        }
        return count;
    }

    /**
     * The key is KEY_LIKE_STATE with the post id appended; for example, id 42 is stored under
     * HOME_PAGE_LIKE_STATE42.
     */
    public static void setHomepageLikeState(Context context, int postId, boolean isLiked) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_LIKE_STATE + postId, isLiked);
        }
    }

    /**
     * False when the id was never stored or the context is null.
     */
    public static boolean isHomepageLiked(Context context, int postId) {
        boolean isLiked = false;
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            isLiked = prefs.getBoolean(KEY_LIKE_STATE + postId, false);
        }
        return isLiked;
    }

    /**
     * Tracked apart from the like state, under HOME_PAGE_LIKE_REQUEST plus the id, so a post can
     * be requested without being marked liked.
     */
    public static void setHomepageLikeRequested(Context context, int postId, boolean isRequested) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_LIKE_REQUEST + postId, isRequested);
        }
    }

    public static boolean isHomepageLikeRequested(Context context, int postId) {
        boolean isRequested = false;
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            isRequested = prefs.getBoolean(KEY_LIKE_REQUEST + postId, false);
        }
        return isRequested;
    }

    /**
     * Stored as a long; the getter returns 0 when nothing was saved.
     */
    public static void setInstagramPostCount(Context context, long count) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putLong(KEY_INSTAGRAM_POST_NUM, count);
        }
    }

    public static long getInstagramPostCount(Context context) {
        long count = 0;
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            count = prefs.getLong(KEY_INSTAGRAM_POST_NUM, 0L);
        }
        return count;
    }

    public static void setFilterNameNewIconNeeded(Context context, boolean needed) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_FILTER_NAME_NEW_ICON, needed);
        }
    }

    /**
     * A null context returns false, while a missing stored value returns true.
     */
    public static boolean isFilterNameNewIconNeeded(Context context) {
        if (context == null) return false;
        PreferenceStore prefs = getPrefs(context);
        return prefs.getBoolean(KEY_FILTER_NAME_NEW_ICON, true);
    }

    public static void setInstagramRedIconNeeded(Context context, boolean needed) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_INSTAGRAM_RED_ICON, needed);
        }
    }

    /**
     * Same split defaults as the filter-name icon flag: false for a null context, true when unset.
     */
    public static boolean isInstagramRedIconNeeded(Context context) {
        if (context == null) return false;
        PreferenceStore prefs = getPrefs(context);
        return prefs.getBoolean(KEY_INSTAGRAM_RED_ICON, true);
    }

    public static void setSimplifiedChinese(Context context, boolean isSimplifiedChinese) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_SIMPLIFIED_CHINESE, isSimplifiedChinese);
        }
    }

    /**
     * False both for a null context and when nothing was stored.
     */
    public static boolean isSimplifiedChinese(Context context) {
        return context != null ? getPrefs(context).getBoolean(KEY_SIMPLIFIED_CHINESE, false) : false;
    }

    /**
     * Lazily creates this class's own store on first use. Later calls ignore their context
     * argument, and synchronization prevents two instances.
     */
    private static synchronized PreferenceStore getPrefs(final Context context) {
        if (prefs == null) {
            prefs = new PreferenceStore(context, PREFS_NAME);
        }
        return prefs;
    }
}

/*
 * Static accessors over one lazily created PreferenceStore named share_config. It holds account
 * data for Facebook, Twitter and Weibo, the album share path, and generic boolean flags and int
 * counters stored under any key the caller passes. Each getter passes its own default: an empty
 * string for the Facebook name, Weibo name and album path; null for the Twitter values; false for
 * flags; 0 for counters.
 */
package com.elrovio.share;

import android.content.Context;

import com.elrovio.utils.PreferenceStore;

public class ShareConfig {
    /**
     * These two keys have no dedicated accessor; the generic flag and counter methods below take
     * any key string.
     */
    public static final String ACTIVITY_ENTER_TIMES = "ACTIVITY_ENTER_TIMES";
    public static final String HAS_PRAISE_DIALOG_SHOW = "HAS_PRAISE_DIALOG_SHOW";
	public static final String FACEBOOK_USER_NAME = "FACEBOOK_USER_NAME";
	public static final String CALL_TWITTER_LOGIN_ACTIVITY_NAME = "CALL_TWITTER_LOGIN_ACTIVITY_NAME";
	/**
	 * 记录twitter登陆回调的verifier
	 * */
	public static final String TWITTER_LOGIN_VERIFIER = "TWITTER_LOGIN_VERIFIER";
	public static final String TWITTER_ACCESS_TOKEN = "TWITTER_ACCESS_TOKEN";
	public static final String TWITTER_ACCESS_SECRET = "TWITTER_ACCESS_SECRET";
	public static final String TWITTER_USER_NAME ="TWITTER_USER_NAME";
	public static final String WEIBO_USER_NAME ="WEIBO_USER_NAME";

    public static final String ALBUM_SHARE_PATH = "ALBUM_SHARE_PATH";

	// 获取facebook的用户名
	public static String getFacebookUserName(Context context) {
		return getPrefs(context).get(FACEBOOK_USER_NAME, "");
	}

	// 设置facebook的用户名
	public static void setFacebookUserName(Context context, String userName) {
		getPrefs(context).put(FACEBOOK_USER_NAME, userName);
	}
	/**
	 * Defaults to null, unlike the Facebook and Weibo names, so callers must handle null when
	 * nothing was stored.
	 */
	public static String getCallTwitterLoginActivityName(Context context){
		return getPrefs(context).get(CALL_TWITTER_LOGIN_ACTIVITY_NAME, null);
	}

	public static void setCallTwitterLoginActivityName(Context context,String activityName) {
		getPrefs(context).put(CALL_TWITTER_LOGIN_ACTIVITY_NAME,activityName);
	}

	public static String getTwitterLoginVerifier(Context context){
		return getPrefs(context).get(TWITTER_LOGIN_VERIFIER, null);
	}
	public static void setTwitterLoginVerifier(Context context,String verifier) {
		getPrefs(context).put(TWITTER_LOGIN_VERIFIER,verifier);
	}

	public static String getTwitterAccessToken(Context context){
		return getPrefs(context).get(TWITTER_ACCESS_TOKEN, null);
	}
	public static void setTwitterAccessToken(Context context,String accessToken) {
		getPrefs(context).put(TWITTER_ACCESS_TOKEN,accessToken);
	}

	public static String getTwitterAccessSecret(Context context){
		return getPrefs(context).get(TWITTER_ACCESS_SECRET, null);
	}
	public static void setTwitterAccessSecret(Context context,String accessSecret) {
		getPrefs(context).put(TWITTER_ACCESS_SECRET,accessSecret);
	}

	public static String getTwitterUserName(Context context){
		return getPrefs(context).get(TWITTER_USER_NAME, null);
	}
	public static void setTwitterUserName(Context context,String userName) {
		getPrefs(context).put(TWITTER_USER_NAME,userName);
	}
	public static String getWeiboUserName(Context context){
		return getPrefs(context).get(WEIBO_USER_NAME, "");
	}
	public static void setWeiboUserName(Context context,String userName) {
		getPrefs(context).put(WEIBO_USER_NAME,userName);
	}

    //相册图片分享图片的存放路径
    public static String getAlbumSharePath(Context context){
        return getPrefs(context).get(ALBUM_SHARE_PATH, "");
    }

    public static void setAlbumSharePath(Context context, String albumSharePath){
        getPrefs(context).put(ALBUM_SHARE_PATH, albumSharePath);
    }

	/**
	 * synchronized lets only one thread create the store; the context from the first call builds
	 * it, and later contexts are ignored.
	 */
	private static synchronized PreferenceStore getPrefs(Context context) {
		if (prefs == null) {
			prefs = new PreferenceStore(context, PREFS_NAME);
		}
		return prefs;
	}

	public static boolean isFlagSet(Context context, String flag){
		return getPrefs(context).get(flag, false);
	}

	/**
	 * Flags can only be set to true; nothing in this class clears them.
	 */
	public static void setFlagSet(Context context, String flag){
		getPrefs(context).put(flag, true);
	}

    public static int getCount(Context context, String counterName){
        return getPrefs(context).get(counterName, 0);
    }

    /**
     * Example: a stored 2 becomes 3, and a counter never written reads 0 and is stored as 1.
     */
    public static void incrementCount(Context context, String counterName){
        int count = getCount(context,counterName);
        getPrefs(context).put(counterName, count + 1);
    }

	/**
	 * File name passed to PreferenceStore; prefs stays null until the first getPrefs call.
	 */
	private static final String PREFS_NAME = "share_config";
	private static PreferenceStore prefs;

}

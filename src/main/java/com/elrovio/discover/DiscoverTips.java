package com.elrovio.discover;

import android.content.Context;
import android.content.res.Resources;

import com.elrovio.pomelo.AppConfig;

public class DiscoverTips {
	
	/**
	 * Null context returns null. Otherwise AppConfig.isDebugMode picks the debug or the regular
	 * feed URL.
	 */
	public static String getFeedUrl(Context context) {
		if(context == null)
			return null;
		
		Resources res = context.getResources();
		String url = null;
		
		if (AppConfig.isDebugMode(context))
			url = res.getString(R.string.insufficient_bandwidth_debug);
		else
			url = res.getString(R.string.insufficient_bandwidth);
		
		return url;
	}
	
}

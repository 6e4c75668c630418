package com.elrovio.discover;

import android.content.Context;
import android.content.res.Resources;

import com.elrovio.pomelo.AppConfig;

public class DiscoverTips {
	
	/**
	 * Null context returns null. Otherwise AppConfig.isDebugMode picks the debug or the regular
	 * string.
	 */
	public static String getNetworkHint(Context context) {
		if(context == null)
			return null;
		
		Resources res = context.getResources();
		String tips = null;
		
		if (AppConfig.isDebugMode(context))
			tips = res.getString(R.string.insufficient_bandwidth_debug);
		else
			tips = res.getString(R.string.insufficient_bandwidth);
		
		return tips;
	}
	
}

/*
 * Runnable that loads ad info for MainActivity, using a language key taken from the device locale.
 */
package com.elrovio.pomelo;

import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.setting.AdverInfoLoader;

class AdverInfoLoadTask implements Runnable {
	final MainActivity activity;

	AdverInfoLoadTask(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void run() {
		// Any non-Chinese locale maps to "en", simplified Chinese to "zh" and other Chinese to
		// "tw". Unlike getLanguageCode, languages such as "pt" all become "en".
		String str = "zh";
		if (!LanguageHelper.isChinese()) {
			str = "en";
		}
		else {
			if (LanguageHelper.isSimplifiedChinese())
				str = "zh";
			else {
				str = "tw";
			}
		}
		(new AdverInfoLoader()).loadAdverInfo(activity, str);
	}
}

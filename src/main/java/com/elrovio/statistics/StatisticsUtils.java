/*
 * Sends settings-screen events to Flurry, with the event name and parameter key read from string
 * resources.
 */
package com.elrovio.statistics;

import android.content.Context;

import com.elrovio.pomelo.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Flurry events of the settings screens.
 */
public class StatisticsUtils {

    public static void logPictureQuality(Context context, String quality) {
        Map<String, String> parameters = new HashMap<String, String>(1);
        // The chosen quality is the single parameter value, under the resource key.
        parameters.put(context.getString(R.string.flurry_0502_key), quality);
        FlurryAgent.logEvent(context.getString(R.string.flurry_0502), parameters);
    }
}

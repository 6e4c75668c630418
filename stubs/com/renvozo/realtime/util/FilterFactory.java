/*
 * Stand-in for com.renvozo.realtime.util.FilterFactory of the realtime filter renderer, which no
 * registry serves. Written from its callers in com.elrovio.camera.
 */
package com.renvozo.realtime.util;

import android.content.Context;

import com.renvozo.realtime.filter.FilterConfig;

/**
 * Builds the realtime filter of a filter id. The stand-in renderer draws nothing, so a filter is
 * its id alone.
 */
public class FilterFactory {
    public static FilterConfig getFilter(Context context, int filterId) {
        return new FilterConfig(filterId);
    }
}

/*
 * Stand-in for com.renvozo.realtime.filter.FilterConfig of the realtime filter renderer, which no
 * registry serves. Written from its callers in com.elrovio.camera.
 */
package com.renvozo.realtime.filter;

/**
 * One realtime filter, by id, with its strength.
 */
public class FilterConfig {
    private final int filterId;
    private FilterParamater filterParamater = new FilterParamater();

    public FilterConfig(int filterId) {
        this.filterId = filterId;
    }

    public void setFilterParamater(FilterParamater filterParamater) {
        this.filterParamater = filterParamater;
    }
}

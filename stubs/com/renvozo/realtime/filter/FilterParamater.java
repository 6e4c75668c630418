/*
 * Stand-in for com.renvozo.realtime.filter.FilterParamater of the realtime filter renderer, which
 * no registry serves. Written from its callers in com.elrovio.camera.
 */
package com.renvozo.realtime.filter;

/**
 * A filter's strength, 0 to 1.
 */
public class FilterParamater {
    public float alpha = 1.0f;
}

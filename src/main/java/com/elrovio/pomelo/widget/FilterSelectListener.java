package com.elrovio.pomelo.widget;

/**
 * Told of a picked filter and of a new strength for the current one.
 */
public interface FilterSelectListener {
    public void onItemSelected(int filterPosition, int strength, FilterItem filterItem);
}

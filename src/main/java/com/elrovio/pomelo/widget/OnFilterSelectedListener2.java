package com.elrovio.pomelo.widget;

/**
 * Called with the clicked index and its FilterItem.
 */
public interface OnFilterSelectedListener2 {
    void onItemSelected(int i, FilterItem filterItem);
}

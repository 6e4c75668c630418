/*
 * Callback for a filter tap, given the item's position and its FilterItem.
 */
package com.elrovio.pomelo.widget;

public interface OnCameraFilterSelectedListener {
    void onItemSelected(int position, FilterItem filterItem);
}

/*
 * Reports a chosen filter; FilterItemClickListener passes reselected true for a repeat nonzero
 * tap.
 */
package com.elrovio.pomelo.widget;

public interface OnFilterSelectedListener {
    public void onFilterSelected(int position, boolean reselected, FilterItem filterItem);

}

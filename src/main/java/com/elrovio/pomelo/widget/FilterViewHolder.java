/*
 * Bare holder for header, footer and filter rows; views are looked up by id at each bind instead
 * of being kept here.
 */
package com.elrovio.pomelo.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FilterViewHolder extends RecyclerView.ViewHolder {
    final FilterListAdapter adapter;


    public FilterViewHolder(FilterListAdapter filterListAdapter, View itemView) {
        super(itemView);
        adapter = filterListAdapter;
    }
}

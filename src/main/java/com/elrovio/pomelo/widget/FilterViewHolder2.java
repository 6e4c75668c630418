package com.elrovio.pomelo.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Plain holder; the adapter looks up child views from itemView on every bind.
 */
class FilterViewHolder2 extends RecyclerView.ViewHolder {
    final FilterListAdapter2 adapter;


    public FilterViewHolder2(FilterListAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}

/*
 * Bare holder for material rows; it only keeps the adapter, and views are looked up by id at each
 * bind.
 */
package com.elrovio.pomelo.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MaterialViewHolder extends RecyclerView.ViewHolder {
    final MaterialListAdapter adapter;


    public MaterialViewHolder(MaterialListAdapter materialListAdapter, View itemView) {
        super(itemView);
        adapter = materialListAdapter;
    }
}

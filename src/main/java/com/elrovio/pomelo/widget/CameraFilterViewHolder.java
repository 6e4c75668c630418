/*
 * Minimal ViewHolder that keeps the item view and the adapter that created it. Binding reads
 * holder.itemView directly.
 */
package com.elrovio.pomelo.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CameraFilterViewHolder extends RecyclerView.ViewHolder {
    final CameraFilterListAdapter adapter;


    public CameraFilterViewHolder(CameraFilterListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}

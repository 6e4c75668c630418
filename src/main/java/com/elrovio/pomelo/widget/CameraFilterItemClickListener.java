/*
 * Click handler for filter list items. It reads the position from the tag set in onBindViewHolder
 * and, while canSelected is true, notifies the listener, stores the selection and rebinds every
 * item.
 */
package com.elrovio.pomelo.widget;

import android.view.View;

class CameraFilterItemClickListener implements View.OnClickListener {
    final CameraFilterListView list;


    CameraFilterItemClickListener(CameraFilterListView list) {
        this.list = list;
    }

    public void onClick(View view) {
        int position = ((Integer) view.getTag()).intValue();
        if (this.list.canSelected) {
            // The listener runs before position is updated, so it can still read the previous
            // selection from the list.
            if (this.list.filterListener != null) {
                this.list.filterListener.onItemSelected(position, this.list.filters.get(position));
            }
            this.list.position = position;
            this.list.adapter.notifyDataSetChanged();
        }
    }
}

package com.elrovio.pomelo.widget;

import android.view.View;

class CameraFilterItemClickListener implements View.OnClickListener {
    final CameraFilterListView list;


    CameraFilterItemClickListener(CameraFilterListView list) {
        this.list = list;
    }

    public void onClick(View v) {
        // The position comes from the tag set at bind time.
        int p = ((Integer) v.getTag()).intValue();
        // While canSelected is false, clicks do nothing. Otherwise the listener runs before the
        // position updates and the list redraws.
        if (this.list.canSelected) {
            if (this.list.filterListener != null) {
                this.list.filterListener.onItemSelected(p, (FilterItem) this.list.filters.get(p));
            }
            this.list.position = p;
            this.list.adapter.notifyDataSetChanged();
        }
    }
}

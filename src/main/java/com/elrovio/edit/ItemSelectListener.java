package com.elrovio.edit;

import com.elrovio.pomelo.widget.FilterItem;
import com.elrovio.pomelo.widget.OnItemSelectListener;

class ItemSelectListener implements OnItemSelectListener {
    final EditActivity activity;

    ItemSelectListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int layoutId, int position, FilterItem data) {
        // A selection that arrives while needsRefresh is true is dropped, not queued.
        if (!activity.needsRefresh) {
            activity.selectedFilter = data;
            activity.applyFilter(position, data);
        }
    }
}

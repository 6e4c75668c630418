/*
 * Filter-selection handler. While needsRefresh is false, it records the chosen item and applies it
 * at the given strength; selections that arrive while it is true are ignored.
 */
package com.elrovio.edit;

import com.elrovio.pomelo.widget.FilterItem;
import com.elrovio.pomelo.widget.OnItemSelectListener;

class ItemSelectListener implements OnItemSelectListener {
    final EditActivity activity;

    ItemSelectListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int filterPosition, int strength, FilterItem filterItem) {
        if (!activity.needsRefresh) {
            activity.selectedFilter = filterItem;
            activity.applyFilter(strength, filterItem);
        }
    }
}

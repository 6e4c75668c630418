/*
 * Handles a tap on a filter row: it works out whether the tap repeats the current choice, records
 * the new current position, tells filterChangeListener and redraws the list.
 */
package com.elrovio.pomelo.widget;

import android.view.View;

class FilterItemClickListener implements View.OnClickListener {
    final EditFilterListView listView;

    FilterItemClickListener(EditFilterListView editFilterListView) {
        listView = editFilterListView;
    }

    public void onClick(View view) {
        int position = ((Integer) view.getTag()).intValue();
        if (!listView.lockState) {
            // Only a repeat tap on a row above 0 counts: current 3 and a tap on 3 gives
            // selectedPosition 3 and reselected true, while tapping 0 twice gives -1 and false.
            if (listView.currentPosition > 0)
            {
                if (listView.currentPosition == position)
                {
                    listView.selectedPosition = position;
                }
                else
                {
                    listView.selectedPosition = -1;
                }
            }
            else
            {
                listView.selectedPosition = -1;
            }
            listView.currentPosition = position;
            if (listView.filterChangeListener != null)
            {
                FilterItem filterItem = listView.filters.get(position);
                listView.filterChangeListener.onFilterSelected(position, listView.selectedPosition > 0, filterItem);
            }
            listView.adapter.notifyDataSetChanged();
        }
    }
}

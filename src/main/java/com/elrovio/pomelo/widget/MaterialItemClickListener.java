/*
 * Reads the row position from the view tag and lets listView.selectItem handle it; no lock check
 * is made here.
 */
package com.elrovio.pomelo.widget;

import android.view.View;

class MaterialItemClickListener implements View.OnClickListener {
    final EditMaterialListView listView;

    MaterialItemClickListener(EditMaterialListView editMaterialListView) {
        listView = editMaterialListView;
    }

    public void onClick(View view) {
        int position = ((Integer) view.getTag()).intValue();
        listView.selectItem(position);

    }
}

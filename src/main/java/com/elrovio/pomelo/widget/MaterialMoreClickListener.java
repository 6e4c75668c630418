/*
 * Forwards a tap on the add control to changeListener.onAddClick, but does nothing while the
 * list's lockState is set.
 */
package com.elrovio.pomelo.widget;

import android.view.View;

class MaterialMoreClickListener implements View.OnClickListener {
    final EditMaterialListView listView;

    MaterialMoreClickListener(EditMaterialListView editMaterialListView) {
        listView = editMaterialListView;
    }

    public void onClick(View view) {
        if (!listView.lockState) {
            listView.changeListener.onAddClick();
        }
    }
}

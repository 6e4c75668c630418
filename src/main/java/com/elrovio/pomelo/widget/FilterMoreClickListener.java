/*
 * Forwards a footer tap to footerClickListener.onMoreClick, but does nothing while the list's
 * lockState is set.
 */
package com.elrovio.pomelo.widget;

import android.view.View;

class FilterMoreClickListener implements View.OnClickListener {
    final EditFilterListView listView;

    FilterMoreClickListener(EditFilterListView editFilterListView) {
        listView = editFilterListView;
    }

    public void onClick(View view) {
        if (!listView.lockState) {
            listView.footerClickListener.onMoreClick();
        }
    }
}

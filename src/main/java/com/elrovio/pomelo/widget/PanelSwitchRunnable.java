package com.elrovio.pomelo.widget;

import android.view.View;

class PanelSwitchRunnable implements Runnable {
    final FilterPanelClickListener listener;

    PanelSwitchRunnable(FilterPanelClickListener filterPanelClickListener) {
        listener = filterPanelClickListener;
    }

    public void run() {
        // The filter panel has slid out; the material list stays.
        listener.fragment.filterContainer.setVisibility(View.GONE);
    }
}

/*
 * Moves the filter list selection when the user swipes the pager, the reverse of onItemSelected,
 * so both stay on the same index. Scroll callbacks are ignored.
 */
package com.elrovio.material;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MaterialDownloadActivity activity;

    PageChangeListener(MaterialDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.filterList.setSelection(position);
    }
}

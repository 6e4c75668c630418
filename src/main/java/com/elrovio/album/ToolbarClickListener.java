package com.elrovio.album;

import android.view.View;

/**
 * Handles the prev button and the activity's next button. Each tap moves the pager one photo;
 * the pager ignores a step past either end.
 */
class ToolbarClickListener implements View.OnClickListener {
    final PhotoViewerFragment fragment;

    ToolbarClickListener(PhotoViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.prevToggle) {
            fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() - 1);
        } else {
            fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
        }
    }
}

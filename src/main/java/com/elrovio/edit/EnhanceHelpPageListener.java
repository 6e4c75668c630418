/*
 * Keeps EnhanceHelpActivity's help pager in step with the selected page. On each selection it
 * cancels the work of the three seek-bar fragments, restarts the fragment on the new page, marks
 * that page's dot and sets the title. It reads the activity's pagerAdapter, dots and titleView, so
 * these must be set before paging begins.
 */
package com.elrovio.edit;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elrovio.pomelo.widget.SeekBarFragment;

class EnhanceHelpPageListener implements ViewPager.OnPageChangeListener {
    final EnhanceHelpActivity activity;

    EnhanceHelpPageListener(EnhanceHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The three getItem calls before the cancels build and cache any page that does not exist yet,
     * so the first three pages are always cancelled, even if they were never shown.
     */
    @Override
    public void onPageSelected(int position) {
        ((SeekBarFragment) this.activity.pagerAdapter.getItem(0)).cancelTasks();
        ((SeekBarFragment) this.activity.pagerAdapter.getItem(1)).cancelTasks();
        ((SeekBarFragment) this.activity.pagerAdapter.getItem(2)).cancelTasks();
        // With EnhanceHelpPagerAdapter, getItem returns the cached instance, so the fragment
        // restarted here is the one that was just cancelled.
        Fragment fragment = this.activity.pagerAdapter.getItem(position);
        if (fragment != null && fragment instanceof SeekBarFragment) {
            ((SeekBarFragment) fragment).startProgress();
        }
        // position must be a valid index into dots.
        for (int i = 0; i < this.activity.dots.length; i++) {
            // For example, with position 1 and three dots, dot 1 gets the first resource and dots
            // 0 and 2 get the second.
            this.activity.dots[position].setBackgroundResource(2130837807);
            if (position != i) {
                this.activity.dots[i].setBackgroundResource(2130837808);
            }
        }
        // Positions past 2 leave the title unchanged.
        switch (position) {
            case 0:
                this.activity.titleView.setText(this.activity.getString(2131099856));
                return;
            case 1:
                this.activity.titleView.setText(this.activity.getString(2131099692));
                return;
            case 2:
                this.activity.titleView.setText(this.activity.getString(2131099714));
                return;
            default:
                return;
        }
    }
}

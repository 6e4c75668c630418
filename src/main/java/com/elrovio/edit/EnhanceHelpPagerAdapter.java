/*
 * Supplies the help pages as SeekBarFragments. Each one is built on first request with resources
 * chosen by its position and kept in the activity's fragments map under that position until the
 * pager destroys it. The page count comes from the activity's dotCount, and
 * EnhanceHelpPageListener reads pages through this same getItem.
 */
package com.elrovio.edit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.elrovio.pomelo.widget.SeekBarFragment;

class EnhanceHelpPagerAdapter extends FragmentStatePagerAdapter {
    final EnhanceHelpActivity activity;

    public EnhanceHelpPagerAdapter(EnhanceHelpActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.dotCount;
    }

    @Override
    public Fragment getItem(int position) {
        // When a fragment is already cached for this position it is returned as is, so repeated
        // calls for a live page give the same fragment.
        SeekBarFragment fragment = this.activity.fragments.get(position);
        if (fragment != null) {
            return fragment;
        }
        fragment = new SeekBarFragment();
        if (position == 0) {
            fragment.setResources(2130837952, 2130837953, 2130837954, 2130837886, 2131099858, 2131099857);
        } else if (position == 1) {
            fragment.setResources(2130837589, 2130837590, 2130837591, 2130837830, 2131099694, 2131099693);
        } else {
            fragment.setResources(2130837766, 2130837767, 2130837768, 2130837837, 2131099716, 2131099715);
        }
        this.activity.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cache entry is dropped on destroy, so a later getItem(position) builds a fresh fragment.
        this.activity.fragments.remove(position);
        super.destroyItem(container, position, object);
    }
}

/*
 * Base for album fragments that refresh after returning from the background: a pause marks the
 * data stale and the next resume calls reloadData once. It also reads the thumbnail size and
 * spacing in onCreate for subclasses to use.
 */
package com.elrovio.album;

import android.app.Fragment;
import android.os.Bundle;

import com.elrovio.pomelo.R;

public abstract class ReloadableFragment extends Fragment {
    private boolean needsReload = false;
    protected int thumbSize;
    protected int thumbSpacing;

    protected abstract void reloadData();

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        thumbSize = getResources().getDimensionPixelSize(R.dimen.album_thumb_size);
        thumbSpacing = getResources().getDimensionPixelSize(R.dimen.album_thumb_spacing);
    }

    public void onPause() {
        super.onPause();
        needsReload = true;
    }

    public void onResume() {
        super.onResume();

        if (needsReload) {
            needsReload = false;
            reloadData();
        }
    }
}

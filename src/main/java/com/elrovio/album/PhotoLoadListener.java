package com.elrovio.album;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PhotoLoadListener implements RequestListener<String, Bitmap> {

    final PhotoPagerAdapter adapter;

    PhotoLoadListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // The first result hides the progress bar; a later result for the same request keeps it
        // hidden.
        if (isFirstResource) {
            adapter.fragment.progressBar.setVisibility(View.GONE);
        } else {
            adapter.fragment.progressBar.setVisibility(View.GONE);

        }
        // Returning false lets Glide still put the bitmap into the target.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        // The spinner stops here too. False leaves the failure to Glide, which then shows the
        // error drawable.
        adapter.fragment.progressBar.setVisibility(View.GONE);
        return false;
    }
}

/*
 * Shows the bitmap that VignetteSelectTask rendered in the image view and sets it as
 * comparePreviewer's original, running on the handler's thread.
 */
package com.elrovio.edit;

class VignetteImageUpdater implements Runnable {

    final VignetteSelectTask parent;

    VignetteImageUpdater(VignetteSelectTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.imageView.setImageBitmap(parent.activity.bitmap);
        parent.activity.comparePreviewer.setOriginalBitmap(parent.activity.bitmap);
    }
}

/*
 * Shows activity.bitmap in the image view and gives the same bitmap to comparePreviewer as the
 * original. It runs through the handler after VignetteBitmapTask has rendered.
 */
package com.elrovio.edit;

class VignetteBitmapUpdater implements Runnable {

    final VignetteBitmapTask parent;

    VignetteBitmapUpdater(VignetteBitmapTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.activity.imageView.setImageBitmap(parent.parent.parent.activity.bitmap);
        parent.parent.parent.activity.comparePreviewer.setOriginalBitmap(parent.parent.parent.activity.bitmap);
    }
}

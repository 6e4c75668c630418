package com.elrovio.edit;

class BitmapUpdateRunnable implements Runnable {
    final ColorTask holder;

    BitmapUpdateRunnable(ColorTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Shows the bitmap in previewView and passes it to comparePreviewer.
        this.holder.activity.previewView.setImageBitmap(this.holder.activity.previewBitmap);
        this.holder.activity.comparePreviewer.setOriginalBitmap(this.holder.activity.previewBitmap);
    }
}

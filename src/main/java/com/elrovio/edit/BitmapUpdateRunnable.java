package com.elrovio.edit;

class BitmapUpdateRunnable implements Runnable {
    final EnhanceApplyTask holder;

    BitmapUpdateRunnable(EnhanceApplyTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Shows the bitmap in the view field named value and passes it to imageEditor.
        this.holder.activity.value.setImageBitmap(this.holder.activity.bitmap);
        this.holder.activity.imageEditor.a(this.holder.activity.bitmap);
    }
}

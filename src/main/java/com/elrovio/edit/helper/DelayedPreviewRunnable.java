/*
 * Runs after a long press: if EditControl has a preview bitmap, shows it in the shared ImageView
 * and sets previewShown so that release restores the original.
 */
package com.elrovio.edit.helper;

/**
 * 长按`ImageView`一段时间后显示预览图。
 */
class DelayedPreviewRunnable implements Runnable {

    final ImageComparePreviewer owner;

    DelayedPreviewRunnable(ImageComparePreviewer owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.control != null && owner.control.getPreviewBitmap() != null){
            owner.imageView.setImageBitmap(owner.control.getPreviewBitmap());
            owner.previewShown = true;
        }
    }
}

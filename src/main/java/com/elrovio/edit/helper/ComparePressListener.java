package com.elrovio.edit.helper;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下`500ms`后显示预览图，松开时恢复原来的图。
 */
class ComparePressListener implements View.OnTouchListener {
    final ImageComparePreviewer owner;

    ComparePressListener(ImageComparePreviewer owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            owner.handler.postDelayed(owner.delayedShowRunnable, 500);
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            // Releasing (or a cancelled touch) before 500ms cancels the pending swap, so a short
            // tap never shows the preview.
            owner.handler.removeCallbacks(owner.delayedShowRunnable);
            if (owner.previewShown && owner.originalBitmap != null){
                owner.imageView.setImageBitmap(owner.originalBitmap);
                owner.previewShown = false;
            }
        }

        // Returns false so the view still handles the event itself, including long-click.
        return false;
    }
}

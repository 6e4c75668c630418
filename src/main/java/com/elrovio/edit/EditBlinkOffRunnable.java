/*
 * Middle step of the blink: it unchecks the compare box, then posts EditBlinkDoneRunnable on the
 * activity's handler 1500 ms later to end the sequence.
 */
package com.elrovio.edit;

class EditBlinkOffRunnable implements Runnable {

    final EditBlinkOnRunnable parent;

    EditBlinkOffRunnable(EditBlinkOnRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.compareCheckBox.setChecked(false);
        parent.parent.activity.handler.postDelayed(new EditBlinkDoneRunnable(this), 1500);
    }
}

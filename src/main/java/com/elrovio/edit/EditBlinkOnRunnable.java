/*
 * First step of the blink: it checks the compare box and schedules EditBlinkOffRunnable 1500 ms
 * later, so the box stays checked for that long.
 */
package com.elrovio.edit;

class EditBlinkOnRunnable implements Runnable {

    final EditMessageHandler parent;

    EditBlinkOnRunnable(EditMessageHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.compareCheckBox.setChecked(true);
        parent.activity.handler.postDelayed(new EditBlinkOffRunnable(this), 1500);
    }
}

/*
 * Last step of the compare-box blink started by EditMessageHandler. It re-enables the checkbox and
 * clears isProcessing, reaching EditActivity through the parent chain of the Off and On runnables.
 */
package com.elrovio.edit;

class EditBlinkDoneRunnable implements Runnable {

    final EditBlinkOffRunnable parent;

    EditBlinkDoneRunnable(EditBlinkOffRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.activity.compareCheckBox.setEnabled(true);
        parent.parent.parent.activity.isProcessing = false;
    }
}

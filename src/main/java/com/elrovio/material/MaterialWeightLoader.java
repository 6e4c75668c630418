/*
 * Runs on a worker thread, refreshes the pay weights into the activity, and copies this material's
 * weight into vipLevel. A missing map or a missing entry leaves vipLevel unchanged.
 */
package com.elrovio.material;

class MaterialWeightLoader implements Runnable {

    final MaterialDownloadActivity activity;

    MaterialWeightLoader(MaterialDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.weights = (new MaterialPayStatus()).refreshPayStatus(this.activity);
        if (this.activity.weights != null && this.activity.weights.get(this.activity.material.getName()) != null) {
            this.activity.vipLevel = (this.activity.weights.get(this.activity.material.getName()));
        }

    }
}

/*
 * Shows the no-internet toast on the UI thread after an update check error.
 */
package com.elrovio.setting;

import com.elrovio.utils.ToastUtil;

class ShowToastRunnable implements Runnable {
    
    final ProgressCallback outer;

    ShowToastRunnable(ProgressCallback outer) {
        this.outer = outer;
    }

    public void run() {
        ToastUtil.show(outer.activity, R.string.no_internet);
    }
}

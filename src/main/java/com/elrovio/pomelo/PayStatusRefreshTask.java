/*
 * Runnable that refreshes the material pay status for the MainActivity it holds, using a new
 * MaterialPayStatus on each run.
 */
package com.elrovio.pomelo;

import com.elrovio.material.MaterialPayStatus;

class PayStatusRefreshTask implements Runnable {
	final MainActivity activity;

	PayStatusRefreshTask(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void run() {
		(new MaterialPayStatus()).refreshPayStatus(activity);
	}
}

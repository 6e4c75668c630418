package com.elrovio.pomelo;

import com.elrovio.material.MaterialPayStatus;

class ShowMaterialTask implements Runnable {
	final MainActivity activity;

	ShowMaterialTask(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void run() {
		(new MaterialPayStatus()).refreshPayStatus(activity);
	}
}

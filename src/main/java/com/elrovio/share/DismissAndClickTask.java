/*
 * Runs on the UI thread after the background copy: closes the progress dialog if still open, then
 * replays the click.
 */
package com.elrovio.share;

class DismissAndClickTask implements Runnable{
	final SaveImageTask task;

	DismissAndClickTask(SaveImageTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if(task.dialog != null && task.dialog.isShowing()){
			task.dialog.dismiss();
		}
		// Goes through the activity's shareClickListener and the same view, so the click is routed
		// again by id.
		task.clickListener.activity.shareClickListener.onClick(task.view);
	}
}

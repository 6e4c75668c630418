/*
 * Background thread that runs an AsyncDialogTask's execute() and then asks the task to dismiss its
 * dialog.
 */
package com.elrovio.effect;

class TaskThread extends Thread {

	final AsyncDialogTask owner;

	TaskThread(AsyncDialogTask asyncDialogTask) {
		owner = asyncDialogTask;
	}

	@Override
	public void run() {
		try {
			owner.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Placed in finally, so dismissal runs after a normal return, after a caught
			// Exception, and also when an Error escapes.
			owner.dismissDialog();
		}
	}

}

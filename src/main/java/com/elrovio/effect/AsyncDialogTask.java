/*
 * Runs a subclass's execute() on a background thread while a progress dialog is shown. start()
 * builds and shows the dialog on the calling thread, then hands the task to a TaskThread. That
 * thread calls execute() and then dismisses the dialog, whether execute() returns or throws.
 * Cancelling the dialog only forwards to the optional DialogCancelCallback, and execute() keeps
 * running.
 */
package com.elrovio.effect;

import android.app.Activity;
import android.app.Dialog;

import java.lang.ref.WeakReference;

public abstract class AsyncDialogTask {
	/**
	 * Held weakly so a long execute() does not keep the activity alive.
	 */
	private WeakReference<Activity> activityRef;
	private Dialog dialog;
	private boolean cancelable = true;
	DialogCancelCallback listener;

	public AsyncDialogTask(Activity activity){
	    activityRef = new WeakReference<Activity>(activity);
	}
	public AsyncDialogTask(Activity activity, boolean cancelable){
	    activityRef = new WeakReference<Activity>(activity);
	    this.cancelable = cancelable;
	}
	private Dialog showDialog(){
	    dialog = new Dialog(activityRef.get(), 2131165478);
	    dialog.setCancelable(cancelable);
	    dialog.setContentView(2130903132);
	    dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogCancelListener(this));
	    // The dialog is shown only while the activity is still reachable.
	    if(activityRef.get() != null)
	    dialog.show();
	    return dialog;
	}
	/**
	 * 调用该方法设置回调监听。
	 */
	public void setListener(DialogCancelCallback listener){
		this.listener = listener;	
	}
	public void start(){
		showDialog();
		// The dialog is built and shown before the thread starts, and building a Dialog requires
		// the UI thread, so start must be called there.
		new TaskThread(this).start();
	}
	public abstract void execute();

	public void dismissDialog() {
		// Skips dismissal if the dialog is not showing, the activity has been collected, or the
		// activity is finishing.
		if(dialog != null 
				&& dialog.isShowing() 
				&& activityRef.get() != null
				&& !activityRef.get().isFinishing()){
	    	dialog.dismiss();
		}
	}
}

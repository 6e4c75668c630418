/*
 * Callback the share popup runs when its cancel view is tapped.
 */
package com.elrovio.share;

public interface CancelListener {
	public void cancel();
}

/*
 * Single-method contract: implementers supply refresh(), which takes no arguments and returns
 * nothing.
 */
package com.elrovio.pomelo;

public interface Refreshable {

	void refresh();
}

/*
 * Single-method callback that hands a selected path string to its implementer.
 */
package com.elrovio.album;

public interface PathSelectListener {

    void onPathSelected(String path);

}

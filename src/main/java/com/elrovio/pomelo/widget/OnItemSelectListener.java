package com.elrovio.pomelo.widget;

/**
 * The name the editor's listener implements; its one method is FilterSelectListener's.
 */
public interface OnItemSelectListener extends FilterSelectListener {
}

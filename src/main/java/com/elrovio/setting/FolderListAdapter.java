/*
 * Feeds the folder list straight from the activity's folderNames and checkedStates arrays, read
 * again on every call rather than copied, so the list shows what the arrays hold when it next
 * draws.
 */
package com.elrovio.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * Lists the folder names of the current folder, each checked as checkedStates says.
 */
class FolderListAdapter extends BaseAdapter {
	final ImageSavePathSettingActivity activity;

	FolderListAdapter(ImageSavePathSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null folderNames gives an empty list instead of a crash.
		return activity.folderNames == null ? 0 : activity.folderNames.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.folderNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused: a row is inflated only when none is offered, and its text and check are
		// set every time.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					android.R.layout.simple_list_item_multiple_choice, parent, false);
		}
		CheckedTextView nameView = (CheckedTextView) convertView;
		nameView.setText(activity.folderNames[position]);
		// checkedStates must be at least as long as folderNames, or this index fails.
		nameView.setChecked(activity.checkedStates[position]);
		return convertView;
	}
}

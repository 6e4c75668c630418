/*
 * Horizontal list of FilterItem entries kept as a private copy, with a footer action and a lock
 * flag that are handed to the package's adapter and listeners. setData replaces the copy only when
 * given a non-empty list and a non-empty key that differs from the current key. Passing position 1
 * forces a reload even for the same key. The current filter is tracked by an index into that copy.
 */
package com.elrovio.pomelo.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EditFilterListView extends RecyclerView {
	public EditFilterListView(Context context) {
		super(context);
		initView(context);
	}

	public EditFilterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EditFilterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * currentPosition starts at 1, and getCurrentFilter reads filters at that index, so at least
	 * two items must be loaded before it is called.
	 */
	int currentPosition = 1;

	int selectedPosition = -1;
	
	boolean lockState = false;

	List<FilterItem> filters = new ArrayList<>();

	HeaderFooterAdapter adapter = new FilterListAdapter(this);

	View.OnClickListener clickListener = new FilterItemClickListener(this);

	View.OnClickListener footerListener = new FilterMoreClickListener(this);

	OnFilterSelectedListener filterChangeListener;

	OnFilterMoreListener footerClickListener;

	String filterKey;

	public void setData(int position, List<FilterItem> items, String key) {
		// Example: with filterKey "a", setData(3, items, "a") is ignored, while setData(1, items,
		// "a") reloads and resets selectedPosition to -1.
		if (items != null && !items.isEmpty() && !TextUtils.isEmpty(key) && (!key.equals(filterKey) || position == 1)) {
			filterKey = key;
			filters.clear();
			filters.addAll(items);
			selectedPosition = -1;
			currentPosition = position;
			adapter.notifyDataSetChanged();
			setSelection(0);
		}
	}

	public void initView(Context context) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		setLayoutManager(layoutManager);
		setAdapter(adapter);
	}

	public FilterItem getCurrentFilter() {
		return filters.get(currentPosition);
	}

	public int getSelectedItemPosition() {
		return currentPosition;
	}

	public int getSize() {
		return filters.size();
	}
	
	public void setLockState(boolean state){
		lockState = state;
	}

	public void setOnChangeFilter(OnFilterSelectedListener l) {
		filterChangeListener = l;
	}

	public void setOnFooterClickFilter(OnFilterMoreListener l) {
		footerClickListener = l;
	}

	public void setSelection(int position) {
		scrollToPosition(position);
	}
}

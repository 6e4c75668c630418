/*
 * Horizontal RecyclerView of FilterItem entries that tracks one selected index and reports each
 * selection to an OnCameraFilterSelectedListener. Every constructor installs a horizontal
 * LinearLayoutManager and an adapter built with this view. The adapter and the item click listener
 * both receive this instance. setFilters swaps the list, records the key and selects index 0,
 * which notifies the listener if one is set.
 */
package com.elrovio.pomelo.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.elrovio.pomelo.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class CameraFilterListView extends RecyclerView {
	public CameraFilterListView(Context context) {
		super(context);
		initView(context);
	}

	public CameraFilterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CameraFilterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	boolean canSelected = true;

	List<FilterItem> filters = new ArrayList<>();

	/**
	 * Field initialisers run after super() and before the constructor body, so the adapter already
	 * exists when initView calls setAdapter.
	 */
	RecyclerView.Adapter adapter = new CameraFilterListAdapter(this);

	View.OnClickListener clickListener = new CameraFilterItemClickListener(this);

	View.OnTouchListener touchListener;

	OnCameraFilterSelectedListener filterListener;

	int position = -1;

	boolean needShowNew = true;

	ImageView newMark;

	String filterKey;

	int listItemRes;

	public void initView(Context context) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		setLayoutManager(layoutManager);
		setAdapter(adapter);
	}

	public void setFilters(List<FilterItem> filters, String key) {
		this.filters = filters;
		filterKey = key;
		adapter.notifyDataSetChanged();
		// With a filter listener set, the new list must hold at least one item, because
		// setSelection then reads filters.get(0).
		setSelection(0);
	}

	public List<FilterItem> getFilters() {
		return filters;
	}

	public int getPosition() {
		return position;
	}

	public void hideNewMark() {
		if (newMark != null) {
			newMark.setVisibility(GONE);
			// The flag that the new-filter hint is no longer needed is persisted only when a mark
			// view exists.
			AppConfig.setNewFilterNeeded(getContext(), false);
		}
	}

	public void setCanSelected(boolean can) {
		canSelected = can;
	}

	public void setListItemRes(int listItemRes) {
		this.listItemRes = listItemRes;
	}

	public void setNeedShowNew(boolean needShowNew) {
		this.needShowNew = needShowNew;
	}

	public void setOnChangeFilter(OnCameraFilterSelectedListener listener) {
		filterListener = listener;
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		super.setOnTouchListener(listener);
		touchListener = listener;
	}

	public void setSelection(int index) {
		position = index;
		adapter.notifyDataSetChanged();
		if (filterListener != null) {
			final FilterItem filter = filters.get(index);
			filterListener.onItemSelected(index, filter);
		}
	}

	public static final int SPAN_COUNT = 3;
}

/*
 * Horizontal list of Material entries kept as a private copy, with a selected index, a separate
 * image index and an OnMaterialSelectListener. Selection goes through setSelection, which scrolls
 * and then calls selectItem. selectItem does nothing while lockState is true. addMaterial either
 * appends without selecting or, for a new material, finds it by id or appends it, then selects it.
 */
package com.elrovio.pomelo.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;

import com.elrovio.material.Material;

import java.util.ArrayList;
import java.util.List;

public class EditMaterialListView extends RecyclerView {
	public EditMaterialListView(Context context) {
		super(context);
		initView(context);
	}

	public EditMaterialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EditMaterialListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * selectedPosition is the highlighted item. imgCurrentPosition is set only from outside, may
	 * differ, and uses -1 for none.
	 */
	private int selectedPosition = -1;

	int imgCurrentPosition = -1;
	
	boolean lockState = false;

	List<Material> materials = new ArrayList<>();

	HeaderFooterAdapter adapter = new MaterialListAdapter(this);

	View.OnClickListener clickListener = new MaterialItemClickListener(this);

	OnMaterialSelectListener changeListener;

	private View.OnClickListener moreClickListener = new MaterialMoreClickListener(this);

	void selectItem(int position) {
		if (!lockState) {
			selectedPosition = position;
			// changeListener is called without a null check, so it must be set before any unlocked
			// selection. The listener sees the new index before the adapter redraws.
			changeListener.onMaterialSelected(position, materials.get(position));
			adapter.notifyDataSetChanged();
		}
	}

	public void initView(Context context) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		setLayoutManager(layoutManager);
		setAdapter(adapter);
	}

	public void addMaterial(boolean isNew, Material newMaterial) {
		if (newMaterial != null) {
			if (isNew) {
				int position = -1;
				// A material already present with the same id is selected instead of being added
				// twice. Example: ids [3, 7] plus id 7 selects index 1, while plus id 9 appends
				// and selects index 2.
				for (int i = 0; i < materials.size(); i++) {
					Material material = materials.get(i);
					if (material.getId() == newMaterial.getId()) {
						position = i;
						break;
					}
				}
				if (position == -1) {
					materials.add(newMaterial);
					adapter.notifyDataSetChanged();
					position = materials.size() - 1;
				}
				setSelection(position);
			} else {
				materials.add(newMaterial);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public int getImgCurrentMatPosition() {
		return imgCurrentPosition;
	}

	public String getMaterialName() {
		return materials.get(selectedPosition).getName();
	}

	public List<Material> getMaterials() {
		return materials;
	}

	@ViewDebug.CapturedViewProperty
	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	public int getSize() {
		return materials.size();
	}

	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	public void setImgCurrentMatPosition(int position) {
		imgCurrentPosition = position;
	}
	
	public void setLockState(boolean state) {
		lockState = state;
	}

	/**
	 * A null or empty argument leaves the current list untouched. Otherwise the elements are
	 * copied in, so later edits to the caller's list do not reach the view.
	 */
	public void setMaterials(List<Material> materials) {
		if (materials != null && !materials.isEmpty()) {
			this.materials.clear();
			this.materials.addAll(materials);
			adapter.notifyDataSetChanged();
		}
	}

	public void setOnChangeMaterial(OnMaterialSelectListener listener) {
		changeListener = listener;
	}

	public void setSelectedItemPosition(int position) {
		selectedPosition = position;
	}

	public void setSelection(int position) {
		smoothScrollToPosition(position);
		selectItem(position);
	}
}

/*
 * Feeds material rows to the RecyclerView with no header or footer, one row per entry in
 * listView.materials. Each row shows an icon loaded by material id, a lock badge when the material
 * is locked, a type icon chosen by id, and a colored index line that fills the row only for
 * listView.imgCurrentPosition. The position goes into the view tag for MaterialItemClickListener.
 */
package com.elrovio.pomelo.widget;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrovio.material.Material;
import com.elrovio.pomelo.R;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.ScreenUtil;

class MaterialListAdapter extends HeaderFooterAdapter {

    final EditMaterialListView listView;

    MaterialListAdapter(EditMaterialListView editMaterialListView) {
        listView = editMaterialListView;
    }

    /**
     * Header and footer counts are 0, so these create methods return null and the bind methods do
     * nothing.
     */
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;

    }

    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    protected int getHeaderCount() {
        return 0;
    }

    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(listView.getContext()).inflate(R.layout.item_material, null, false);
        view.setOnClickListener(listView.clickListener);
        return new MaterialViewHolder(this, view);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        Material material = listView.materials.get(position);
        // Unlike the filter list, the folder is fixed to "Materials"; for id 2 the path ends in
        // "Materials/icon/2".
        Bitmap bitmap = BitmapUtil.loadBitmap(listView.getContext(), "real_filter/effects/" + "Materials" + "/icon/" + material.getId());
        ((ImageView) itemView.findViewById(R.id.item_filter_image)).setImageBitmap(bitmap);
        ImageView typeIconView = itemView.findViewById(R.id.item_material_type_icon);
        ImageView lockIcon = itemView.findViewById(R.id.item_material_lock);
        // Both branches set visibility, so a recycled row never keeps the previous material's lock
        // badge.
        if (material.isLock()){
            lockIcon.setVisibility(View.VISIBLE);
        }
        else{
            lockIcon.setVisibility(View.GONE);

        }

        // Ids 0 through 8 each have a type icon; any other id sets none, so a recycled row keeps
        // the icon it last showed.
        switch (material.getId()) {

            case 0://mask
                typeIconView.setImageResource(R.drawable.editor_icon_mask);
                break;
            case 1://ripple
                typeIconView.setImageResource(R.drawable.editor_icon_ripple);
                break;
            case 2://patpat
                typeIconView.setImageResource(R.drawable.editor_icon_patpat);
                break;
            case 3://style
                typeIconView.setImageResource(R.drawable.editor_icon_style);
                break;
            case 4://halloween
                typeIconView.setImageResource(R.drawable.editor_icon_halloween);
                break;
            case 5://photobord
                typeIconView.setImageResource(R.drawable.editor_icon_photobord);
                break;
            case 6://glitch
                typeIconView.setImageResource(R.drawable.editor_icon_glitch);
                break;
            case 7://kawaii
                typeIconView.setImageResource(R.drawable.editor_icon_kawaii);
                break;
            case 8://speedline
                typeIconView.setImageResource(R.drawable.editor_icon_speedline);
                break;
        }

        View indexLine = itemView.findViewById(R.id.item_material_indexline);
        indexLine.setBackgroundColor(material.getColor());
        ViewGroup.LayoutParams layoutParams = indexLine.getLayoutParams();
        // the selected item's index line fills the whole item
        layoutParams.height = position == listView.imgCurrentPosition
                ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (6.0F * ScreenUtil.getDensity(listView.getContext()));
        // Rows other than the current one get a 6 dp line, 12 px at density 2.0, and setting the
        // params again applies the new height.
        indexLine.setLayoutParams(layoutParams);
        itemView.setTag(position);
    }

    protected int getFooterCount() {
        return 0;
    }

    /**
     * The row count is the size of materials, with nothing added for a header or footer.
     */
    protected int getContentItemCount() {
        return listView.materials.size();
    }
}

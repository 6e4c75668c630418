/*
 * Feeds filter rows to the RecyclerView, with one empty header row and one empty footer row around
 * them. Each content row is bound from listView.filters at its position and compared with
 * listView.currentPosition, so changing that field and calling notifyDataSetChanged redraws which
 * row shows as current. Clicks on content rows go to listView.clickListener, and clicks on the
 * footer go to listView.footerListener.
 */
package com.elrovio.pomelo.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.pomelo.R;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.ScreenUtil;

class FilterListAdapter extends HeaderFooterAdapter {

    final EditFilterListView listView;

    FilterListAdapter(EditFilterListView editFilterListView) {
        listView = editFilterListView;
    }

    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(listView.getContext()).inflate(R.layout.item_header_empty, null, false);
        return new FilterViewHolder(this, view);
    }

    /**
     * The header is an empty spacer with nothing to bind.
     */
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(listView.getContext()).inflate(R.layout.item_footer_empty, null, false);
        view.setOnClickListener(listView.footerListener);
        return new FilterViewHolder(this, view);
    }

    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    protected int getHeaderCount() {
        return 1;
    }

    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(listView.getContext()).inflate(R.layout.item_filter, null, false);
        view.setOnClickListener(listView.clickListener);
        return new FilterViewHolder(this, view);
    }

    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        FilterItem filterItem = listView.filters.get(position);
        // The icon path is built from filterKey and the item id; for id 7 it ends in "/icon/7".
        Bitmap bitmap = BitmapUtil.loadBitmap(listView.getContext(), "real_filter/effects/" + listView.filterKey + "/icon/"  + filterItem.getId());
        ((ImageView) itemView.findViewById(R.id.item_filter_image)).setImageBitmap(bitmap);
        //设置背景颜色
        String imageName = filterItem.getName();
        TextView textview = itemView.findViewById(R.id.item_filter_title);
        textview.setText(imageName);
        // The filter color is set first and then replaced with transparent on the current row, so
        // this order must stay.
        textview.setBackgroundColor(filterItem.getColor());
        View indexLine = itemView.findViewById(R.id.item_filter_indexline);
        indexLine.setVisibility(listView.currentPosition == position ? View.VISIBLE : View.GONE);
        indexLine.setBackgroundColor(filterItem.getColor());
        ImageView selectFlag = itemView.findViewById(R.id.item_filter_select_flag);
        ViewGroup.LayoutParams layoutParams = selectFlag.getLayoutParams();
        float density = ScreenUtil.getDensity(listView.getContext());
        // Both branches set a 30 dp width (90 px at density 3.0); only the flag image differs,
        // with row 0 using the reset icon.
        if (position == 0) {
            //选中第一项时，显示no filter
            selectFlag.setImageResource(R.drawable.editor_reset_effec_selected);
            //dp值需要转换为px
            layoutParams.width = (int) (30 * density);
        } else {
            selectFlag.setImageResource(R.drawable.editor_firstfilter_selected);
            layoutParams.width = (int) (30 * density);
        }

        // Setting the params again makes the view take the changed width.
        selectFlag.setLayoutParams(layoutParams);

        if (position == listView.currentPosition)
        {
            textview.setBackgroundColor(Color.TRANSPARENT);
        }

        // The position is boxed into an Integer tag, which FilterItemClickListener casts back to
        // find the tapped row.
        itemView.setTag(position);
    }

    protected int getFooterCount() {
        return 1;
    }

    /**
     * Counts content rows only; the header and footer come from their own counts.
     */
    protected int getContentItemCount() {
        return listView.filters.size();
    }
}

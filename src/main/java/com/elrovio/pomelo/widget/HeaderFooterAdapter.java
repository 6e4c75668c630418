/*
 * Splits one RecyclerView list into three runs in a fixed order: headers, then content, then
 * footers, and subclasses supply each run on its own. getItemViewType maps a list position to its
 * run, onCreateViewHolder routes on that type, and onBindViewHolder passes the offset into the
 * run. The three counts are read afresh on every call, so they must stay in step with the data
 * between calls for positions to line up.
 */
package com.elrovio.pomelo.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A list of header rows, content rows and footer rows. Content rows are bound with their
 * position inside the content, not inside the whole list.
 */
abstract class HeaderFooterAdapter extends RecyclerView.Adapter {
    /**
     * These are the only view types the adapter returns; subclasses get them back as viewType and
     * cannot add types of their own.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;

    protected abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract int getHeaderCount();

    protected abstract int getContentItemCount();

    protected abstract int getFooterCount();

    @Override
    public int getItemCount() {
        return getHeaderCount() + getContentItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        // Example with 1 header, 5 content rows and 2 footers: position 0 is a header, 1 to 5 are
        // content, and 6 and 7 are footers. Any position past the content counts as a footer.
        if (position < getHeaderCount() + getContentItemCount()) {
            return TYPE_CONTENT;
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_CONTENT) {
            return onCreateContentViewHolder(parent, viewType);
        }
        return onCreateFooterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, position);
        } else if (type == TYPE_CONTENT) {
            // Position 3 with one header binds content index 2; headers keep their list position
            // because they start at 0.
            onBindContentViewHolder(holder, position - getHeaderCount());
        } else {
            // Both earlier runs are subtracted, so position 6 with 1 header and 5 content rows
            // binds footer index 0.
            onBindFooterViewHolder(holder, position - getHeaderCount() - getContentItemCount());
        }
    }
}

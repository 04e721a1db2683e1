package com.zenbefen.android.factory.views.smartrefresh.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * A list adapter whose first rows are headers: getStart is their count, the position of the
 * first item.
 */
public abstract class BaseSimpleSmartRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** The header rows before the items; the subclass sets it as it adds them. */
    protected int start;

    /**
     * Item index = adapter position - getStart(). With 1 header, position 1 is item 0.
     */
    public int getStart() {
        return start;
    }
}

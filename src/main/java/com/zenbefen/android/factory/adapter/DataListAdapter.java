package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter whose rows are a list that pages are appended to.
 */
public abstract class DataListAdapter extends BaseAdapter {
    protected ArrayList items = new ArrayList();
    /** The position of the row shown as selected; -1 for none. */
    protected int selected = -1;

    public List getItems() {
        return items;
    }

    /**
     * A null page is ignored and does not redraw.
     */
    public void appendData(List data) {
        if (data != null) {
            getItems().addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        getItems().clear();
        notifyDataSetChanged();
    }

    /** Drops the rows without redrawing, for a list that is going away. */
    public void clearCache() {
        // Unlike clearData, this does not notify the list.
        getItems().clear();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getItems() == null ? 0 : getItems().size();
    }

    @Override
    public Object getItem(int position) {
        // Positions must be below getCount.
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position, not anything in its data.
        return position;
    }
}

package com.zenbefen.android.factory.interfaces;

/**
 * Loads a list's rows: anew (isRefresh) or the next page.
 */
public interface DataLoadListener {
    /**
     * Both kinds of load come through here; isRefresh tells them apart.
     */
    void onLoadMore(DataListView listView, boolean isRefresh);
}

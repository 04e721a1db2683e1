package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.adapter.DataListAdapter;

/**
 * A list that loads its rows in pages: its adapter, its refresh time and its loading state.
 */
public interface DataListView {
    /**
     * The adapter that holds the rows loaded so far.
     */
    DataListAdapter getAdapter();

    /** Shows when the rows were fetched (ms since the epoch, as text). */
    void setRefreshTime(String time);

    /** Shows that the rows were fetched now. */
    void updateRefreshTime();

    /** Shows the rows; finished ends the loading (false: more is on its way). */
    void showData(boolean finished);

    /**
     * Turns the pull-up load of the next page on or off.
     */
    void setPullLoadEnable(boolean enable);
}

package com.zenbefen.android.factory.views.listener;

/**
 * Hears that the user left the search results for a new search.
 */
public interface OnSearchContentListener {
    /**
     * Takes no arguments; only the fact of leaving is reported.
     */
    void setOnSearchContentListener();
}

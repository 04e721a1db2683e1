package com.zenbefen.android.factory.smartrefresh.api;

/**
 * A pull-to-refresh layout, as its move listener names it.
 */
public interface RefreshLayout {
}

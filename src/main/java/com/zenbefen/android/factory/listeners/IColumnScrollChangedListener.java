package com.zenbefen.android.factory.listeners;

/**
 * Hears how far a column's content has scrolled: by dy since the last report, or to y.
 */
public interface IColumnScrollChangedListener {
    /**
     * dy is relative to the last report; setScrollY gives an absolute position.
     */
    void setDy(int dy);

    void setScrollY(int y);
}

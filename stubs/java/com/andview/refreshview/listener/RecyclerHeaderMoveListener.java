package com.andview.refreshview.listener;

/**
 * Stand-in for XRefreshView's header move listener (XRefreshView is not served): hears the
 * pull-to-refresh header move (how far, its offset and extra height) and the refresh end.
 */
public interface RecyclerHeaderMoveListener {
    void onHeaderMove(double headerMovePercent, int offset, int extendHeight);

    void onStateFinish();
}

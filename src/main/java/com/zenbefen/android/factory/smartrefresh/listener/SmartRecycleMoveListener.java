package com.zenbefen.android.factory.smartrefresh.listener;

import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;

/**
 * Hears the refresh header and footer of a list move, and the refresh end.
 */
public interface SmartRecycleMoveListener {
    /**
     * Called as the header moves, whether the finger drags it or not (isDragging).
     */
    void onHeaderMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onFooterMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFinish(RefreshLayout refreshLayout, boolean success);
}

package com.zenbefen.android.factory.list;

/**
 * Hears that the list's player is released.
 */
public interface OnDestoryListener {
    /**
     * Called once the player of the list has been released.
     */
    void destory();
}

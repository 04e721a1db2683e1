package com.zenbefen.android.factory.interfaces;

/**
 * A screen that can return to the home page.
 */
public interface HomeEvent {
    /**
     * Called to take this screen back to its home page.
     */
    void toHome();
}

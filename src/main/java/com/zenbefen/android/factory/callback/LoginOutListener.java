package com.zenbefen.android.factory.callback;

/**
 * Hears that the logout is done.
 */
public interface LoginOutListener {
    /**
     * Called once the user's logout has finished.
     */
    void loginOutSuccess();
}

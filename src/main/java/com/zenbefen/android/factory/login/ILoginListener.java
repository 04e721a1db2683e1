package com.zenbefen.android.factory.login;

import android.content.Context;

/**
 * Hears how a login that was asked for ended.
 */
public interface ILoginListener {
    /**
     * mContext is the context LoginUtil last got through getInstance.
     */
    void onLoginSuccess(Context mContext);

    /** The login screen was left without logging in; nothing to do unless the caller cares. */
    default void onLoginCancel(Context mContext) {
    }
}

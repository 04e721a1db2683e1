package com.zenbefen.android.factory.login;

import android.content.Context;

/**
 * Hears how a login that was asked for ended.
 */
public interface ILoginListener {
    void onLoginSuccess(Context mContext);

    void onLoginCancel(Context mContext);
}

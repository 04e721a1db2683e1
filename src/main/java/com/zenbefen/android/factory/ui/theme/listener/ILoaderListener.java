package com.zenbefen.android.factory.ui.theme.listener;

/**
 * Hears a skin load start and end.
 */
public interface ILoaderListener {
    void onStart();

    /**
     * Exactly one of onSuccess or onFailed follows onStart, always on the main thread.
     */
    void onSuccess();

    void onFailed();
}

package com.zenbefen.android.inter;

/**
 * Hears whether an image load gave a resource or failed.
 */
public interface LoadingImageListener {
    <T> void onResourceReady(T resource);

    /**
     * Called instead of onResourceReady when no image can be given.
     */
    void onLoadFailed();
}

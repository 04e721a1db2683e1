package com.zenbefen.android.factory.player;

/**
 * Hears the player's buttons and requests.
 */
public interface VideoPlayListener {
    void loadVideoUrl(String url);

    void finish();

    void fullScreen();

    void comment();

    void share();

    /**
     * Called by the back button when not in full screen, and by the close button.
     */
    void back();
}

package com.zenbefen.android.factory.player;

/**
 * Hears that the player's video played to its end.
 */
public interface OnCompletionListener {
    /**
     * Called once the video has played to its end.
     */
    void onComplement();
}

package com.zenbefen.android.factory.util;

/**
 * Hears the back and share buttons of the audio view.
 */
public interface VideoDetailAudioLayoutListener {
    /**
     * Called when the audio view's back button is pressed.
     */
    void audioBack();

    /**
     * Called when its share button is pressed.
     */
    void audioShare();
}

package com.zenbefen.android.factory.player.impl;

/**
 * Hears a player engine: prepared, buffering in percent, errors and infos (as MediaPlayer gives
 * them, with the engine's type), the end.
 */
public interface VideoPlayerListener {
    void prepared();

    void buffered(String type, int percent);

    void error(String type, int what, int extra);

    /**
     * VideoPlayerBase reads only MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END from
     * what.
     */
    void info(String type, int what, int extra);

    void completed();
}

package com.zenbefen.android.factory.player;

import android.content.Context;

/**
 * Makes the app's player views.
 */
public class VideoPlayer {

    /** A player view on the MediaPlayer engine (NormalPlayer), for a live stream or not. */
    public static VideoPlayerBase createVideoPlayer(Context context, boolean isLive) {
        NormalPlayer engine = new NormalPlayer(context);
        // Live is set on the engine before the view wraps it and is handed out.
        engine.setLive(isLive);
        return new VideoPlayerBase(context, engine);
    }
}

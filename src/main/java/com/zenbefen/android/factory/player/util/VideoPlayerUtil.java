package com.zenbefen.android.factory.player.util;

/**
 * Player helpers.
 */
public class VideoPlayerUtil {

    /** Hears where a captured frame was saved, or that it was not. */
    public interface ICaptureCallBack {
        void onSuccess(String path);

        /**
         * Called instead of onSuccess when no frame could be saved.
         */
        void onFaild();
    }
}

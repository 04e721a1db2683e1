package com.zenbefen.android.factory.player;

import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;

/**
 * A video player engine behind the player view.
 */
public interface IVideoPlayer {
    void play();

    /**
     * The lower-case names (onpause, onstop, onresume, isplay) are the contract; implementations
     * must match them exactly.
     */
    void onpause();

    void onstop();

    void onresume();

    void onDestroy();

    /** The duration, in ms. */
    long getTime();

    long getCurrentPos();

    /**
     * The view the caller adds to its layout; setParams sets its layout params.
     */
    View getView();

    void setPlayerListener(VideoPlayerListener listener);

    String getUrl();

    void setUrl(String url);

    boolean seek(long to);

    int getPlayerType();

    boolean isplay();

    void captureScreen(VideoPlayerUtil.ICaptureCallBack callback);

    /**
     * Layout params for the view from getView.
     */
    void setParams(ViewGroup.LayoutParams layoutParams);

    void setLive(boolean isLive);

    int getVideoWidth();

    int getVideoHeight();

    void setVolumeMuteMode(boolean mute);

    /** The position (ms) to go back to when the video opens. */
    void saveToBackVideoDuration(int position);

    void setShowCenterCrop(boolean showCenterCrop);

    void setLooping(boolean looping);
}

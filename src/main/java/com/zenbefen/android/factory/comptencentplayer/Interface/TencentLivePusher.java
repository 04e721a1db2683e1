package com.zenbefen.android.factory.comptencentplayer.Interface;

import android.graphics.Bitmap;
import android.view.View;

import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;

/**
 * A live pusher: the camera preview and the push of its picture and sound to a stream URL.
 */
public interface TencentLivePusher {
    /** Makes the preview view and the pusher. */
    void initView();

    /** Starts pushing to the URL; the callback hears whether the push began. */
    void onStartPush(String push_url, String screen_mode, TencentLiveCallback tencentLiveCallback);

    /**
     * The pusher stays; while paused it pushes the picture given to setPushPauseImg.
     */
    void onPausePush();

    void onResumePush();

    void onStopPush();

    /** Stops the preview and the push and lets the pusher go. */
    void releasePush();

    /** Restarts the push to the last URL on a new pusher. */
    void startRecord();

    /** The picture pushed while paused. */
    void setPushPauseImg(Bitmap bitmap);

    /**
     * isFrontCamera tells which camera is on after a switch.
     */
    void switchCamera();

    boolean isFrontCamera();

    /** Turns the flash on, or off when it is on. */
    void switchFlash();

    /**
     * true silences the pushed sound; the picture goes on.
     */
    void setMute(boolean isMute);

    void setMirror(boolean flipHorizontal);

    void beautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel);

    /** Pushes the sound only (true) or the picture too. */
    void setAudio(boolean isAudio);

    void setHomeOrientation(int orientation);

    void setHostRenderRotation(int rotation);

    View getPreviewView();

    void resumePreview();

    /**
     * Only the preview pauses; resumePreview brings it back.
     */
    void pausePreview();
}

package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Stands in on this host for the LiteAV SDK's push settings (the served SDK fails the JVM's
 * bytecode verifier): keeps each setting as given, for the pusher it is given to.
 */
public class TXLivePushConfig {
    public boolean touchFocus;
    /** 0: software encoding; otherwise the hardware encoder is asked for. */
    public int hardwareAcceleration;
    public boolean autoAdjustBitrate;
    public int maxVideoBitrate;
    public int minVideoBitrate;
    public int videoBitrate;
    public int homeOrientation;
    public int pauseFlag;
    public int[] beautyFilter;
    public int pauseImgTime;
    public int pauseImgFps;
    public Bitmap pauseImg;
    public boolean pureAudio;

    public void setTouchFocus(boolean touchFocus) {
        this.touchFocus = touchFocus;
    }

    public void setHardwareAcceleration(int hardwareAcceleration) {
        this.hardwareAcceleration = hardwareAcceleration;
    }

    public void setAutoAdjustBitrate(boolean autoAdjustBitrate) {
        this.autoAdjustBitrate = autoAdjustBitrate;
    }

    public void setMaxVideoBitrate(int maxVideoBitrate) {
        this.maxVideoBitrate = maxVideoBitrate;
    }

    public void setMinVideoBitrate(int minVideoBitrate) {
        this.minVideoBitrate = minVideoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setHomeOrientation(int homeOrientation) {
        this.homeOrientation = homeOrientation;
    }

    public void setPauseFlag(int pauseFlag) {
        this.pauseFlag = pauseFlag;
    }

    public void setBeautyFilter(int beautyLevel, int whiteningLevel, int ruddyLevel) {
        beautyFilter = new int[]{beautyLevel, whiteningLevel, ruddyLevel};
    }

    public void setPauseImg(int time, int fps) {
        pauseImgTime = time;
        pauseImgFps = fps;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void enablePureAudioPush(boolean pureAudio) {
        this.pureAudio = pureAudio;
    }
}

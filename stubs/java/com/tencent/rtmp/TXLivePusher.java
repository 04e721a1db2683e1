package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stands in on this host for the LiteAV SDK's pusher (the served SDK fails the JVM's bytecode
 * verifier and its native libraries are Android-only): the camera-and-stream device. It keeps its
 * state (public, for those who look at the device) and tells its listener on the main looper what
 * happens to the push: 1002 when a push begins, 1103 when the hardware encoder is asked for (this
 * host has none), and the failures given to {@link #fail}.
 */
public class TXLivePusher {
    private static final int PUSH_BEGIN = 1002;
    private static final int NO_HARDWARE_ENCODER = 1103;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;

    /** The stream URL while pushing, else null. */
    public String url;
    public boolean paused;
    public boolean mute;
    public boolean mirror;
    public boolean frontCamera = true;
    public boolean flashOn;
    public TXLivePushConfig config;
    /** The view the camera picture is shown in, null when the preview is stopped. */
    public TXCloudVideoView preview;
    public int videoQuality;
    public float micVolume = 1f;
    public int[] beautyFilter;
    public int renderRotation;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    /** Starts pushing to the URL: 0, or -1 for an empty URL. Pushing there already, nothing new. */
    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if (url.equals(this.url)) {
            return 0;
        }
        this.url = url;
        report(PUSH_BEGIN, "push begin");
        if (config != null && config.hardwareAcceleration != 0) {
            report(NO_HARDWARE_ENCODER, "no hardware encoder: encoding in software");
        }
        return 0;
    }

    public void stopPusher() {
        url = null;
        paused = false;
    }

    public boolean isPushing() {
        return url != null;
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    /**
     * A part of the device failing while it pushes, which nothing on this host makes happen: -1303
     * the video encoder, -1304 the audio encoder, -1307 the network. The push stops.
     */
    public void fail(int event, String msg) {
        if (isPushing()) {
            stopPusher();
            report(event, msg);
        }
    }

    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        preview = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void turnOnFlashLight(boolean on) {
        flashOn = on;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
    }

    public void setMicVolume(float volume) {
        micVolume = volume;
    }

    public void setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        beautyFilter = new int[]{style, beautyLevel, whiteningLevel, ruddyLevel};
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    /** Posts the event to the main looper; the listener set by then, if any, hears it. */
    private void report(final int event, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    Bundle param = new Bundle();
                    param.putString("EVT_MSG", msg);
                    listener.onPushEvent(event, param);
                }
            }
        });
    }
}

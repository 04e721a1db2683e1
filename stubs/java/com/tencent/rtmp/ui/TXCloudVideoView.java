package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stands in on this host for the LiteAV SDK's preview view (the served SDK fails the JVM's
 * bytecode verifier and its native libraries are Android-only): the view the camera picture is
 * shown in; it keeps whether it is paused or destroyed.
 */
public class TXCloudVideoView extends FrameLayout {
    public boolean paused;
    public boolean destroyed;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        destroyed = true;
    }
}

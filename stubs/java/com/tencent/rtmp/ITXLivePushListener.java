package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stands in on this host for the LiteAV SDK's push listener (the served SDK fails the JVM's
 * bytecode verifier): hears the pusher's events (code, and "EVT_MSG" in the bundle) and its
 * network status.
 */
public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}

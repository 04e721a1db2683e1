package com.zenbefen.android.factory.comptencentplayer;

/**
 * Hears how a live push goes: it began, it could not begin, or the stream broke (the pusher's
 * event code).
 */
public interface TencentLiveCallback {
    void onSuccess();

    void onError(Exception e);

    /**
     * event is the pusher's code for what broke the stream.
     */
    void onStreamError(int event);
}

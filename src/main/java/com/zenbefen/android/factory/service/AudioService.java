package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * Plays audio in the background.
 */
public class AudioService extends Service {

    /**
     * At start nothing plays yet, so the stored play state is emptied.
     */
    public static void reSetAudioSharedPreference() {
        SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("audio_play_state", "");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

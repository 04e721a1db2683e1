package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * Plays audio in the background. Intents with "state": "play" (with "url") plays the url from the
 * start, "playing" resumes, "pause" pauses. It keeps the state under "audio_play_state" and in
 * playing, and tells the screens: package + ".media.state" ("state"), ".progress" ("position",
 * "total" in ms, every second while playing) and ".complete". A package + ".seekBar" broadcast
 * ("seekBarPosition", a percent) seeks and plays; a phone call pauses it (".telephone"). It keeps
 * the url that it opens as the audio view's url ("vod_detail_play_url"), and forgets it when it
 * stops (destroyed, or the url fails to open).
 */
public class AudioService extends Service {
    /**
     * Static so screens can read it. It also gates the progress loop, which stops once this is
     * false.
     */
    public static boolean playing;
    /**
     * The main looper runs the progress reports on the thread the receivers and commands use.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private BroadcastReceiver seekReceiver, phoneReceiver;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && playing) {
                sendBroadcast(new Intent(getPackageName() + ".progress")
                        .putExtra("position", (long) player.getCurrentPosition())
                        .putExtra("total", (long) player.getDuration()));
                // Reposts itself only while playing; setState removes any pending run first, so
                // only one loop runs.
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * At start nothing plays yet, so the stored play state is emptied.
     */
    public static void reSetAudioSharedPreference() {
        SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("audio_play_state", "");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        seekReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Seeks are ignored until the player knows a duration.
                if (player != null && player.getDuration() > 0) {
                    // The percent is taken of the duration: 200000 ms at 25 gives 50000. The
                    // product is an int, so it stays exact only for durations under about
                    // 21,474,836 ms (5.9 hours).
                    player.seekTo(player.getDuration() * intent.getIntExtra("seekBarPosition", 0) / 100);
                    // The audio view shows "play" after a slide, so it plays from the new place.
                    player.start();
                    setState("playing", true);
                }
            }
        };
        IntentFilter seek = new IntentFilter(getPackageName() + ".seekBar");
        // From Android 13 a receiver must declare its export; not exported means only this app's
        // broadcasts can seek.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(seekReceiver, seek, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(seekReceiver, seek);
        }
        phoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any non-idle call state (ringing or off hook) pauses; going back to idle does
                // not resume.
                if (playing && !TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
                    pause();
                    sendBroadcast(new Intent(getPackageName() + ".telephone"));
                }
            }
        };
        // This broadcast arrives only with READ_PHONE_STATE granted; without it, calls don't pause
        // the audio.
        registerReceiver(phoneReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart the service with a null intent.
        String state = intent == null ? null : intent.getStringExtra("state");
        if ("play".equals(state)) {
            play(intent.getStringExtra("url"));
        } else if ("playing".equals(state) && player != null) {
            player.start();
            setState("playing", true);
        } else if ("pause".equals(state)) {
            pause();
        }
        // The service is not recreated after being killed, so a null intent is rare but still
        // guarded.
        return START_NOT_STICKY;
    }

    private void play(String url) {
        // The old player is released first, so only one stream ever plays, and its listeners go
        // with it.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setState("playing", true);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState("pause", false);
                sendBroadcast(new Intent(getPackageName() + ".complete"));
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState("stop", false);
                SharedPreferenceService.getInstance(AudioService.this).put("vod_detail_play_url", "");
                // Returning true marks the error handled, so MediaPlayer won't also call
                // onCompletion.
                return true;
            }
        });
        // The url is stored before opening so the audio view matches it. Both failure paths clear
        // it again.
        SharedPreferenceService.getInstance(this).put("vod_detail_play_url", url);
        try {
            player.setDataSource(url);
            player.prepareAsync();
            // "play" means preparing; onPrepared moves the state to "playing".
            setState("play", false);
        } catch (Exception e) {
            e.printStackTrace();
            setState("stop", false);
            SharedPreferenceService.getInstance(this).put("vod_detail_play_url", "");
        }
    }

    private void pause() {
        // pause() is only legal on a started player. The "pause" state is sent even if nothing was
        // playing.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        setState("pause", false);
    }

    /** Keeps the state and tells the screens; progress reports run while it plays. */
    private void setState(String state, boolean isPlaying) {
        playing = isPlaying;
        SharedPreferenceService.getInstance(this).put("audio_play_state", state);
        sendBroadcast(new Intent(getPackageName() + ".media.state").putExtra("state", state));
        // Removed before any post, so a repeated "playing" never starts a second loop.
        handler.removeCallbacks(progress);
        if (isPlaying) {
            handler.post(progress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate, so each is unregistered exactly once.
        unregisterReceiver(seekReceiver);
        unregisterReceiver(phoneReceiver);
        if (player != null) {
            player.release();
            player = null;
        }
        // This runs after the release, so playing turns false and the progress loop ends.
        setState("stop", false);
        SharedPreferenceService.getInstance(this).put("vod_detail_play_url", "");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

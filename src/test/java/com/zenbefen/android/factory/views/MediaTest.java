/*
 * Drives the audio view, its playback service and the media float window through Robolectric, with
 * the main looper's clock advanced by hand. Each test asks a view to play or open something and
 * then calls runStartedServices, which delivers the queued service intents the way the system
 * would. The test then checks the service's static playing flag, the view's time labels and
 * drawables, and the registered receivers. The AudioService controller is kept in a field, so
 * later starts reach the same instance until a test destroys it and sets the field to null. Fake
 * media registered in device() give the shared URL a 120 s duration.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.MediaFloatView;
import com.zenbefen.android.factory.views.floatwindow.util.MediaOpenFloat;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

/** The audio view with AudioService, and the media float. */
public class MediaTest extends AppTestCase {
    /**
     * Only registered with ShadowMediaPlayer, so no real server is contacted; each test reuses
     * this URL so a second view can join the same track.
     */
    private static final String AUDIO = "http://localhost:18765/audio/1.mp3";
    private Activity host;
    private ServiceController<AudioService> audio;

    @Before
    public void device() {
        // MediaInfo(120000, 100) makes the fake player report a 120 s track that finishes
        // preparing 100 ms after prepareAsync.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(120000, 100));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The system starts the service the app asked for (one instance, as Android does). */
    private void runStartedServices() {
        Intent intent;
        // Drains every queued start, so repeated calls deliver each intent once; an intent for any
        // other service is treated as the float window service.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(AudioService.class.getName())) {
                // Built and created only once, then given each later intent through startCommand,
                // so repeated starts behave like one running instance.
                if (audio == null) {
                    audio = Robolectric.buildService(AudioService.class, intent).create();
                }
                audio.withIntent(intent).startCommand(0, 1);
            } else {
                ServiceController<FloatWindowService> floats = Robolectric.buildService(FloatWindowService.class, intent).create();
                floats.startCommand(0, 1);
                // Kept so the float test can destroy the service and check that its view leaves
                // the window manager.
                float_service = floats;
            }
        }
    }

    private ServiceController<FloatWindowService> float_service;

    private static void idle(long ms) {
        // Runs the main looper's delayed tasks as the clock moves ms forward, which is what makes
        // progress ticks and prepare delays happen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The receivers of the app's own player broadcasts are kept from other apps. */
    private static void receiversNotExported(String... actions) {
        for (String action : actions) {
            for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(app()).getRegisteredReceivers()) {
                // Only receivers whose filter holds the package-prefixed action are checked; if
                // none is registered, the check passes without asserting.
                if (receiver.intentFilter.hasAction(app().getPackageName() + action)) {
                    // Masking the flags keeps other bits from failing the match; the action is the
                    // failure message.
                    assertEquals(action, Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
                }
            }
        }
    }

    @Test
    public void theAudioViewPlaysThroughTheServiceAndShowsItsProgress() {
        VideoDetailAudioLayout layout = new VideoDetailAudioLayout(host);
        // Runs before the view is attached, so it checks whatever the constructor has registered
        // by then.
        receiversNotExported(".complete", ".progress", ".media.state", ".telephone");
        host.setContentView(layout);
        layout.startPlay(AUDIO, "Evening news");
        idle(10);
        runStartedServices();
        // 100 ms of preparing leaves about 30.4 s of playing, shown as 00:30; 30 s of the 120 s
        // track is the 25 expected on the bar, give or take 1.
        idle(30_500);
        assertTrue(AudioService.playing);
        assertEquals("00:30", text(layout, R.id.cur_time));
        assertEquals("02:00", text(layout, R.id.end_time));
        assertEquals(25, ((SeekBar) layout.findViewById(R.id.seek_bar)).getProgress(), 1);

        click(layout.findViewById(R.id.pause_btn));
        idle(10);
        runStartedServices();
        assertFalse(AudioService.playing);
        assertEquals("pause", com.zenbefen.android.util.SharedPreferenceService.getInstance(app()).get("audio_play_state", ""));

        SeekBar bar = layout.findViewById(R.id.seek_bar);
        // A press and release at 90% of the bar's width asks for about 108 s of the 120 s track,
        // which resumes playback.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.9f, 1);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.9f, 1);
        idle(10);
        assertTrue(AudioService.playing);
        idle(5_000);
        // "mm:ss" text is zero-padded, so comparing strings orders times like numbers; after 5 s
        // the position should be at or past 01:48.
        assertTrue(text(layout, R.id.cur_time), text(layout, R.id.cur_time).compareTo("01:48") >= 0);
        // Another 10 s runs past the 120 s end, after which the view resets its time and bar to
        // zero and the service stops playing.
        idle(10_000);
        assertEquals("00:00", text(layout, R.id.cur_time));
        assertEquals(0, ((SeekBar) layout.findViewById(R.id.seek_bar)).getProgress());
        assertFalse(AudioService.playing);
        layout.destory();
    }

    @Test
    public void aPhoneCallPausesAndTheSameUrlResumes() {
        VideoDetailAudioLayout layout = new VideoDetailAudioLayout(host);
        layout.startPlay(AUDIO, "Evening news");
        idle(10);
        runStartedServices();
        idle(1000);
        // A ringing phone-state broadcast should pause the service and turn the pause button into
        // its play drawable.
        host.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle(10);
        assertFalse(AudioService.playing);
        assertEquals(R.drawable.videonews_audio_play,
                shadowOf(((ImageView) layout.findViewById(R.id.pause_btn)).getDrawable()).getCreatedFromResId());

        // A second view given the URL that is already loaded sends the state "playing", joining
        // the track instead of opening it again.
        VideoDetailAudioLayout again = new VideoDetailAudioLayout(host);
        again.startPlay(AUDIO, "Evening news");
        idle(10);
        Intent resume = shadowOf(app()).peekNextStartedService();
        assertEquals("playing", resume.getStringExtra("state"));
        runStartedServices();
        assertTrue(AudioService.playing);
        layout.destory();
        again.destory();
    }

    @Test
    public void aStoppedServiceOrAFailedOpenPlaysTheSameUrlAgain() {
        VideoDetailAudioLayout layout = new VideoDetailAudioLayout(host);
        layout.startPlay(AUDIO, "Evening news");
        idle(10);
        runStartedServices();
        // Destroying the service and clearing the field makes the next start build a fresh
        // service, as after the system stopped it.
        audio.destroy();
        audio = null;
        layout.startPlay(AUDIO, "Evening news");
        idle(10);
        runStartedServices();
        idle(1000);
        assertTrue(AudioService.playing);

        String missing = "http://localhost:18765/audio/none.mp3";
        // Makes setting this data source throw, so opening the URL fails straight away.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("404"));
        layout.startPlay(missing, "Gone");
        idle(10);
        runStartedServices();
        // After a failed open, asking for the same URL again must send a fresh "play" instead of
        // treating it as already loaded.
        layout.startPlay(missing, "Gone");
        idle(10);
        assertEquals("play", shadowOf(app()).getNextStartedService().getStringExtra("state"));

        // On a phone an url that can't be fetched fails after prepareAsync, in the error callback.
        String broken = "http://localhost:18765/audio/broken.mp3";
        // A negative preparation delay keeps the fake player from finishing preparation on its
        // own, so the error below is raised by hand.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), new ShadowMediaPlayer.MediaInfo(120000, -1));
        ShadowMediaPlayer[] opened = new ShadowMediaPlayer[1];
        // Captures the shadow of each player created, so opened[0] holds the latest one and can
        // fire its error listener.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> opened[0] = shadow);
        layout.startPlay(broken, "Gone");
        idle(10);
        runStartedServices();
        opened[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        layout.startPlay(broken, "Gone");
        idle(10);
        assertEquals("play", shadowOf(app()).getNextStartedService().getStringExtra("state"));

        // retried with the view's play button, the track is known as playing when opened again
        opened[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        idle(10);
        layout.findViewById(R.id.pause_btn).performClick();
        idle(10);
        runStartedServices();
        VideoDetailAudioLayout again = new VideoDetailAudioLayout(host);
        again.startPlay(broken, "Gone");
        idle(10);
        // No start is queued, so the new view took the retried track as already playing.
        assertEquals(null, shadowOf(app()).getNextStartedService());

        // the view that joined the playing track retries it with its play button too
        opened[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        idle(10);
        again.findViewById(R.id.pause_btn).performClick();
        idle(10);
        // The joined view's retry carries the URL again, so the service can reopen it.
        assertEquals(broken, shadowOf(app()).getNextStartedService().getStringExtra("url"));
        layout.destory();
        again.destory();
    }

    @Test
    public void theMediaFloatOpensWithPermissionMovesAndOpensItsLink() {
        Bundle media = new Bundle();
        media.putString("outlink", "http://localhost:18765/live/1");
        // Without overlay permission the float is not shown; the user is sent to the system's
        // overlay permission screen and no service starts.
        ShadowSettings.setCanDrawOverlays(false);
        MediaOpenFloat.openMediaFloat(host, media);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app()).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(app()).peekNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        MediaOpenFloat.openMediaFloat(host, media);
        runStartedServices();
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        MediaFloatView view = floatView(wm);
        receiversNotExported(".media.state");
        assertEquals(R.drawable.default_logo_50, shadowOf(((ImageView) view.findViewById(
                com.zenbefen.android.factory.compbase.R.id.mixmedia_float_logo)).getDrawable()).getCreatedFromResId());

        // A "playing" state broadcast should start turning the logo, so its rotation differs after
        // one second of looper time.
        float before = view.findViewById(com.zenbefen.android.factory.compbase.R.id.mixmedia_float_logo).getRotation();
        app().sendBroadcast(new Intent(app().getPackageName() + ".media.state").putExtra("state", "playing"));
        idle(1000);
        assertNotEquals(before, view.findViewById(com.zenbefen.android.factory.compbase.R.id.mixmedia_float_logo).getRotation(), 0.1f);

        // A drag from (10, 300) to (250, 500) that is then released snaps the float to the right
        // edge: its x becomes the display width less 55 dp.
        touch(view, MotionEvent.ACTION_DOWN, 10, 300);
        touch(view, MotionEvent.ACTION_MOVE, 250, 500);
        touch(view, MotionEvent.ACTION_UP, 250, 500);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(wm.getDefaultDisplay().getWidth() - com.zenbefen.android.util.SizeUtils.dp2px(55), params.x);
        assertEquals(null, shadowOf(app()).peekNextStartedActivity());

        idle(1000);
        touch(view, MotionEvent.ACTION_DOWN, 250, 500);
        // A press and release that moves only 2 by 1 pixels counts as a tap and opens the float's
        // outlink.
        touch(view, MotionEvent.ACTION_UP, 252, 501);
        Intent link = shadowOf(app()).getNextStartedActivity();
        assertEquals("http://localhost:18765/live/1", link.getDataString());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), FloatWindowService.class);
        // The running-service list is faked so closeFloatView finds the float service running and
        // stops it.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        MediaOpenFloat.closeFloatView(host);
        assertTrue(shadowOf(app()).getNextStoppedService().getComponent().getClassName().equals(FloatWindowService.class.getName()));
        // Destroying the service is what takes its view out of the window manager, so none is
        // found afterwards.
        float_service.destroy();
        assertEquals(null, floatView(wm));
    }

    private static MediaFloatView floatView(WindowManager wm) {
        // Returns the first MediaFloatView among the views added to the window manager, or null
        // when none is attached.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof MediaFloatView) {
                return (MediaFloatView) view;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, so each event stands alone and carries no earlier
        // gesture's timing.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
    }
}

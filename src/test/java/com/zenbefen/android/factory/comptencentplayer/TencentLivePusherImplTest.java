/*
 * Tests TencentLivePusherImpl by driving its push, pause, resume, stop, camera, flash and mute
 * calls. After each call the test reads the TXLivePusher the class holds, through reflection, to
 * check the state it left behind. Callback events go into one shared list of strings, so a single
 * equality check covers both their order and their count. Failures are raised through the pusher's
 * fail method. The main looper is then idled or advanced so the toasts and the delayed
 * stream-error callbacks are delivered.
 */
package com.zenbefen.android.factory.comptencentplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zenbefen.android.factory.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The live pusher over the stand-in camera-and-stream device. */
public class TencentLivePusherImplTest extends AppTestCase {
    private static final String URL = "rtmp://localhost/live/stream";

    /**
     * Callback events in arrival order, as "success", "error <message>" or "stream <event>".
     * Comparing the whole list catches a repeated success as well as a missing error.
     */
    private final List<String> heard = new ArrayList<String>();
    private final TencentLiveCallback callback = new TencentLiveCallback() {
        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onError(Exception e) {
            heard.add("error " + e.getMessage());
        }

        @Override
        public void onStreamError(int event) {
            heard.add("stream " + event);
        }
    };
    private TencentLivePusherImpl pusher;

    @Before
    public void makePusher() {
        // A new pusher for each test, so no camera, flash or push state carries over between
        // tests.
        pusher = new TencentLivePusherImpl(app(), false);
    }

    /** The device the class pushes through (the pusher it made last). */
    private TXLivePusher device() throws Exception {
        // Reads the private mLivePusher field on every call, so after startRecord replaces the
        // pusher this returns the new one; renaming that field breaks every test here.
        Field field = TencentLivePusherImpl.class.getDeclaredField("mLivePusher");
        field.setAccessible(true);
        return (TXLivePusher) field.get(pusher);
    }

    private static void idle() {
        // Runs only what is already due on the main looper without moving its clock, so delayed
        // posts such as the 2 s stream error stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device fails: the toast shows at once, the stream error 2 s later. */
    private void failsWith(int event, int toast) throws Exception {
        device().fail(event, "failed");
        idle();
        assertTrue(ShadowToast.showedToast(app().getString(toast)));
        // 1900 ms is just short of the 2 s delay, so the stream error must still be absent here;
        // the await that follows polls until the rest of the delay passes and it arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(heard.contains("stream " + event));
        await(() -> heard.contains("stream " + event));
    }

    @Test
    public void pushReportsSuccessOnceAndFailuresAsStreamErrors() throws Exception {
        pusher.onStartPush(URL, "0", callback);
        // The success callback comes asynchronously, so wait for any event first and then check
        // that it is the only one.
        await(() -> !heard.isEmpty());
        idle();
        assertEquals(Collections.singletonList("success"), heard);
        assertEquals(URL, device().url);
        // The host has no hardware encoder: the class goes over to software encoding.
        assertEquals(0, device().config.hardwareAcceleration);

        failsWith(-1303, R.string.video_encode_fail_remind);
        // Resuming restarts the push, so the next injected failure has a live push to break.
        pusher.onResumePush();
        assertTrue(device().isPushing());
        failsWith(-1304, R.string.audio_encode_fail_remind);
        pusher.onResumePush();
        failsWith(-1307, R.string.disconnect_remind);
        // Two resumes produced no second success: only the first start reports one, and each
        // failure adds exactly one stream entry.
        assertEquals(Arrays.asList("success", "stream -1303", "stream -1304", "stream -1307"), heard);
    }

    @Test
    public void pausesResumesAndStops() throws Exception {
        pusher.onStartPush(URL, "0", callback);
        idle();
        TXCloudVideoView preview = (TXCloudVideoView) pusher.getPreviewView();
        pusher.onPausePush();
        assertTrue(device().paused);
        assertTrue(preview.paused);
        pusher.onResumePush();
        idle();
        assertFalse(device().paused);
        assertFalse(preview.paused);
        assertTrue(device().isPushing());

        // Stopping ends the push, detaches the preview from the pusher and destroys the preview
        // view.
        pusher.onStopPush();
        assertFalse(device().isPushing());
        assertNull(device().preview);
        assertTrue(preview.destroyed);
        // A resume after stop must not restart pushing or report success again.
        pusher.onResumePush();
        idle();
        assertFalse(device().isPushing());
        assertEquals(Collections.singletonList("success"), heard);
    }

    @Test
    public void switchesCameraFlashAndMute() throws Exception {
        assertSame(pusher.getPreviewView(), device().preview);
        assertTrue(pusher.isFrontCamera());
        pusher.switchCamera();
        assertFalse(device().frontCamera);
        assertFalse(pusher.isFrontCamera());
        pusher.switchFlash();
        assertTrue(device().flashOn);
        // startRecord makes a new device, which starts on the front camera with the flash off;
        // the old one's preview is stopped.
        TXLivePusher old = device();
        pusher.startRecord();
        assertNull(old.preview);
        assertTrue(device().frontCamera && pusher.isFrontCamera());

        // The new pusher starts with the flash off, so two toggles turn it on and then off again.
        pusher.switchFlash();
        assertTrue(device().flashOn);
        pusher.switchFlash();
        assertFalse(device().flashOn);

        pusher.setMute(true);
        assertTrue(device().mute);
        pusher.setMute(false);
        assertFalse(device().mute);
    }

    @Test
    public void emptyUrlStartsNoPush() throws Exception {
        pusher.onStartPush("", "0", callback);
        // startRecord starts the stored URL, empty here: the device refuses it.
        pusher.startRecord();
        idle();
        // Nothing is pushing and no callback fired, not even an error.
        assertFalse(device().isPushing());
        assertTrue(heard.isEmpty());
    }
}

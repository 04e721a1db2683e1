package com.zenbefen.android.factory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the stub server runs before Robolectric starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static, so one server serves every test of a class and is up before any screen asks it.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    /**
     * Every screen this test opens, so closeScreens can tear each one down.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Opens the screen as Go2Util does, with the bundle as the extra "extra". */
    protected <T extends Activity> T open(Class<T> screen, Bundle extra) {
        Intent intent = new Intent(app(), screen);
        if (extra != null) {
            intent.putExtra("extra", extra);
        }
        // setup() takes the screen through create, start and resume to visible before it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Each test's clock starts at the same time, so the double-click guard forgets the clicks of
     * the tests before.
     */
    @Before
    public void forgetClicks() throws Exception {
        // The guard's time is a private static long, so it is reset by reflection; setLong(null,
        // ...) holds only for a static field.
        java.lang.reflect.Field last = OnClickEffectiveListener.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Closes the screens opened, so that they hear no later test's events. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> controller : opened) {
            // A test may already have destroyed a screen itself, and destroying it twice is
            // skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** A user's click: a second after the one before, so the double-click guard lets it through. */
    protected static void click(View view) {
        // Advances the main looper's clock by a second and runs what falls due, clicks' posted
        // work included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick is false when the view has no click listener, so clicking a dead view fails
        // here.
        assertTrue(view.performClick());
    }

    protected static BaseApplication app() {
        return BaseApplication.getInstance();
    }

    /** Runs the main looper (its clock 20 ms a turn) until the condition holds; fails after 10 s. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // A false condition becomes null, which keeps awaitValue looping.
        awaitValue(() -> condition.call() ? true : null);
    }

    /** Runs the main looper until the supplier gives a value, and gives it; fails after 10 s. */
    protected static <T> T awaitValue(Callable<T> supplier) throws Exception {
        // The deadline is wall-clock time; the sleep gives other threads, such as the stub
        // server's replies, real time to finish.
        long end = System.currentTimeMillis() + 10000;
        T value;
        while ((value = supplier.call()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return value;
    }

    /** The texts shown in the view and its children. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks the ancestors, so texts under a hidden parent are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The JSON records among events that have all the given key/value pairs. */
    protected static List<JSONObject> records(List<String> events, String... keyValues) throws Exception {
        List<JSONObject> found = new ArrayList<JSONObject>();
        // Reads a copy, so events added to the list meanwhile do not disturb the loop.
        for (String event : new ArrayList<String>(events)) {
            JSONObject record = new JSONObject(event);
            boolean all = true;
            // keyValues alternate key and value; an odd count throws, and no pairs at all matches
            // every record.
            for (int i = 0; i < keyValues.length; i += 2) {
                // A missing key gives null, which equals no value, so such a record is dropped.
                all &= keyValues[i + 1].equals(record.optString(keyValues[i], null));
            }
            if (all) {
                found.add(record);
            }
        }
        return found;
    }
}

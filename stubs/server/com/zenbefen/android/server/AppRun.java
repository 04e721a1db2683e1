package com.zenbefen.android.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.device.CalendarProvider;
import com.zenbefen.android.factory.base.BaseApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's run (not part of the tests): starts the stub server, lets Robolectric create the
 * Application (config, InitUtil.init), opens the launcher or the screen named by -Dscreen (its
 * Bundle extra "extra" from -Dextra=key=value,...), and prints what the server received at start
 * and the screen's visible texts and pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void run() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        StubServer server = StubServer.start();
        for (int i = 0; i < 250 && server.clients.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== app started; device info received by the server: " + server.clients);
        String screen = System.getProperty("screen", "");
        Intent intent = screen.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, screen);
        if (intent == null) {
            System.out.println("== no launcher screen in the manifest");
            return;
        }
        Bundle extra = new Bundle();
        for (String pair : System.getProperty("extra", "").split(",")) {
            if (pair.contains("=")) {
                extra.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        intent.putExtra("extra", extra);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        seed(server);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        System.out.println("== " + cls.getName() + " shows:");
        print(activity.getWindow().getDecorView());
        // -Dtap=text: taps the row or cell showing the text and prints what that opens.
        String tap = System.getProperty("tap", "");
        View tapped = tap.isEmpty() ? null : find(activity.getWindow().getDecorView(), tap);
        while (tapped != null && !tapped.hasOnClickListeners() && tapped.getParent() instanceof View) {
            tapped = (View) tapped.getParent();
        }
        if (tapped != null && tapped.performClick()) {
            Intent opened = shadowOf(activity).getNextStartedActivity();
            System.out.println("== a tap on \"" + tap + "\" opens: " + (opened == null ? "nothing" : opened.getAction() + " "
                    + opened.getDataString() + " " + opened.getComponent() + " " + opened.getBundleExtra("extra")));
        } else if (!tap.isEmpty()) {
            System.out.println("== nothing shown takes a tap on \"" + tap + "\"");
        }
    }

    /** The shown text view with the text. */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The home's columns (the live/VOD list, search and a web page) and the items they show. */
    private static void seed(StubServer server) {
        server.addTag("home", "1", "Live", "mxuinner://livevod");
        server.addTag("home", "2", "Search", "mxuinner://search1");
        server.addTag("home", "3", "Web", "http://localhost:18765/page?mxuinner=1");
        server.addItem("channel", "c1", "News Channel", "Evening news", "", "cc3333");
        server.addItem("channel", "c2", "Sports Channel", "Football live", "", "3366cc");
        server.addItem("vod", "v1", "City at night", "", "02:05", "339966");
        server.addItem("vod", "v2", "River walk", "", "01:02:05", "996633");
        server.addItem("news", "n1", "Bridge opens", "The new bridge opens today", "", "666699");
    }

    private static void print(View view) {
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            android.graphics.Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            System.out.println("[picture " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
        }
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

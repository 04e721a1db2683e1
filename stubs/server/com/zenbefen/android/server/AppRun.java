package com.zenbefen.android.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's run (not part of the tests): starts the stub server, lets Robolectric create the
 * Application (config, InitUtil.init), opens the launcher or the screen named by -Dscreen (its
 * Bundle extra "extra" from -Dextra=key=value,...), and prints what the server received at start and the screen's visible texts.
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
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + cls.getName() + " shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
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

/*
 * Runs the media float's overlay view: the first start command with the flag on builds the view
 * and adds it to the window, and later commands only pass it their bundle. The floatView field
 * holds the state, with null meaning nothing is in the window; onDestroy removes the view and
 * resets the field. Commands are ignored while FloatViewUtil.openMediaFloat is false or the intent
 * is null.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;

/**
 * Shows the media float over the apps while the media float is open: started with the
 * "media_data" bundle (outlink, indexPic), it adds a MediaFloatView at the left edge, or gives an
 * open one the new data; stopping it removes the view.
 */
public class FloatWindowService extends Service {
    private WindowManager windowManager;
    private FloatView floatView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (FloatViewUtil.openMediaFloat && intent != null) {
            if (floatView != null) {
                floatView.updateData(intent.getBundleExtra("media_data"));
            } else {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                floatView = new MediaFloatView(this, intent.getBundleExtra("media_data"));
                // Android O and later need TYPE_APPLICATION_OVERLAY for windows over other apps,
                // and older releases use TYPE_PHONE; FLAG_NOT_FOCUSABLE lets keys reach the app
                // underneath.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                // With LEFT | TOP, x and y are offsets from the screen's top-left corner.
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.x = 20;
                params.y = Util.toDip(200);
                // The view gets its params before it is added, so it can update them when moved.
                floatView.setParams(params);
                windowManager.addView(floatView, params);
            }
        }
        // After the process is killed, the system does not restart the service with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView.onDestroy();
            floatView = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

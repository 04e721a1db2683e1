package com.zenbefen.android.factory.views.floatwindow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A view floating over the apps: its picture (float_image) turns while its media plays.
 */
public abstract class FloatView extends LinearLayout {
    protected ImageView float_image;
    protected int viewWidth, viewHeight;
    private ObjectAnimator rotation;

    public FloatView(Context context) {
        super(context);
    }

    /** Turns the picture (8 s a turn) or stops it where it is. */
    public void setAnimation(boolean run) {
        if (rotation == null) {
            // Built lazily, with float_image at the time of the first call; float_image must be
            // set before then.
            rotation = ObjectAnimator.ofFloat(float_image, "rotation", 0, 360);
            rotation.setDuration(8000);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setRepeatCount(ObjectAnimator.INFINITE);
        }
        // isStarted stays true while paused, so a paused turn falls to the resume branch and does
        // not restart from 0.
        if (run && !rotation.isStarted()) {
            rotation.start();
        } else if (run && rotation.isPaused()) {
            rotation.resume();
        } else if (!run && rotation.isRunning()) {
            // Pauses rather than ends, so the picture stays at its angle and resume carries on
            // from there.
            rotation.pause();
        }
    }

    /** New data for the view (the service was started again with it). */
    public void updateData(Bundle bundle) {
    }

    /** Refreshes what the view shows. */
    public void setData() {
    }

    /** The window layout the view is in, for moving it. */
    public abstract void setParams(WindowManager.LayoutParams params);

    /** The view leaves the window. */
    public abstract void onDestroy();
}

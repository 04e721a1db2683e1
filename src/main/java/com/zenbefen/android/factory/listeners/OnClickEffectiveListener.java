package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click coming within 500 ms of the one before.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    /**
     * Static: shared by all instances, so a click on one blocks a quick click on any other.
     */
    private static long lastClickTime;

    public abstract void onClickEffective(View view);

    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {
            onClickEffective(v);
        }
    }

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // lastClickTime moves on every click, ignored or not: clicks at 0, 400 and 800 ms let only
        // the first through.
        boolean fast = now - lastClickTime < 500 && now >= lastClickTime;
        lastClickTime = now;
        return fast;
    }
}

package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar whose thumb can't be dragged: a tap moves it to the place tapped.
 */
public class NoDragSeekBar extends SeekBar {

    public NoDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves are swallowed and reported as handled, so a tap still sets the progress but the
        // thumb never follows the finger.
        return event.getAction() == MotionEvent.ACTION_MOVE || super.onTouchEvent(event);
    }
}

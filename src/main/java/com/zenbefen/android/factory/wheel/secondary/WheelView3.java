/*
 * The view keeps one index, currentItem, and a drag offset. onDraw paints rows around currentItem,
 * shifted by that offset. onTouchEvent sets the offset while the finger moves, then turns the
 * finished drag into whole steps for setCurrentItem. setCurrentItem is the one place that calls
 * the listeners; setViewAdapter puts the index back to 0 without calling them.
 */
package com.zenbefen.android.factory.wheel.secondary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenbefen.android.factory.adapter.CitysWheelAdapter;
import com.zenbefen.android.factory.wheel.OnWheelChangedListener;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel: the adapter's items in a column, the current one in the middle in full colour and its
 * neighbours faded. Dragging turns it by whole items; each change of the current item is told to
 * the changing listeners.
 */
public class WheelView3 extends View {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight = SizeUtils.dp2px(36);
    private CitysWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem;
    private float downY, offset;

    public WheelView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(SizeUtils.dp2px(16));
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** Shows the adapter's items, from the first. */
    public void setViewAdapter(CitysWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes the item current (kept within the items) and tells the listeners if it changed. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Clamps into 0..count-1: with 10 items, 12 becomes 9 and -3 becomes 0; with no items the
        // clamp gives 0 and the next check returns.
        index = Math.max(0, Math.min(index, count - 1));
        if (count == 0 || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        // Loops over a copy, so a listener may add listeners during its callback without breaking
        // the iteration.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for visibleItems rows of itemHeight each (5 x 36dp by default), within what
        // the parent allows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(visibleItems * itemHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float centerY = getHeight() / 2f + offset;
        // Draws one row past each edge (i from -3 to 3 when visibleItems is 5), so a row dragged
        // into view is already painted.
        for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            paint.setColor(adapter.getTextColor());
            // Rows fade with distance: alpha 255 in the middle, 127 one row off, 85 two off, 63
            // three off.
            paint.setAlpha(i == 0 ? 255 : 255 / (Math.abs(i) + 1));
            // Ascent is negative, so subtracting half of descent plus ascent centres the text's
            // height on the row's line.
            float y = centerY + i * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag down by 1.6 rows rounds to 2 steps and moves back two items, because
                // dragging down brings earlier items into view; the offset is cleared first so the
                // new item draws centred.
                int steps = Math.round((event.getY() - downY) / itemHeight);
                offset = 0;
                invalidate();
                setCurrentItem(currentItem - steps);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

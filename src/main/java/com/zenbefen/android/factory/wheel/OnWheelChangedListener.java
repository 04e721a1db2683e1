package com.zenbefen.android.factory.wheel;

import com.zenbefen.android.factory.wheel.secondary.WheelView3;

/**
 * Hears a wheel's current item change, from its old index to the new one.
 */
public interface OnWheelChangedListener {
    /**
     * An implementer must handle all three wheel types, even when it listens to only one.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);

    void onChanged(WheelView2 wheel, int oldValue, int newValue);

    void onChanged(WheelView3 wheel, int oldValue, int newValue);
}

package com.zenbefen.android.factory.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.wheel.secondary.WheelView3;

/**
 * A wheel of the same kind as WheelView3, under the name listeners give it.
 */
public class WheelView2 extends WheelView3 {

    /**
     * Built from layout XML; it adds nothing to WheelView3.
     */
    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

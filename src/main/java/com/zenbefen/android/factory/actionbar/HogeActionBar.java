package com.zenbefen.android.factory.actionbar;

import android.content.Context;

/**
 * The action bar under the name the column bar contract gives it.
 */
public class HogeActionBar extends BaseActionBar {

    /**
     * Adds nothing; it takes its colours and layout from BaseActionBar.
     */
    public HogeActionBar(Context context, int backgroundColor, int titleColor) {
        super(context, backgroundColor, titleColor);
    }
}

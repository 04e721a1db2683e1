package com.zenbefen.android.factory.ui.theme.listener;

import android.view.View;

/**
 * A screen that redraws the views it is told of when the skin changes: the view, the attribute
 * ("src", "background", "textColor", "assetsDrawable", ...) and its value.
 */
public interface IDynamicNewView {
    void dynamicAddView(View view, String attrName, String value, int defaultResId);

    /**
     * Same as above, with the value given as a resource id.
     */
    void dynamicAddView(View view, String attrName, int resId);
}

package com.zenbefen.android.util;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * The app's resources, read without a context at hand.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return BaseApplication.getInstance().getResources().getColor(resId);
    }

    /** Sets the visibility only when it changes. */
    public static void setVisibility(View view, int visibility) {
        // A null view is ignored, and an unchanged visibility skips the call.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}

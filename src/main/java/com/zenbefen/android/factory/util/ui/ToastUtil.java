/*
 * Passes a component's short message straight to CustomToast, so components all show toasts one
 * way.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;

import com.zenbefen.android.util.CustomToast;

/**
 * Short messages of the components.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        CustomToast.showToast(context, msg);
    }
}

package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Helpers of the search screens.
 */
public class SearchUtil {

    /** Focuses the box and opens the keyboard for it. */
    public static void showSoftInput(Context context, EditText editText) {
        // Focus comes first: the keyboard opens for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input service only the focus is set.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

package com.zenbefen.android.core.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Progress dialogs.
 */
public class MMProgress {

    /** Shows a spinner with the title and the message resource. */
    public static ProgressDialog showProgressDlg(Context context, String title, int messageRes,
            boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return ProgressDialog.show(context, title, context.getString(messageRes), indeterminate, cancelable, cancelListener);
    }
}

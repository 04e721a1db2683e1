/*
 * Static helpers that open Android progress dialogs and close them again; the showProgressDlg
 * overload taking a string resource resolves the text and hands off to the overload taking the
 * text, which calls ProgressDialog.show directly.
 */
package com.zenbefen.android.core.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Progress dialogs.
 */
public class MMProgress {

    /** Shows a spinner with the message. */
    public static Dialog showProgress(Context context, String message, boolean cancelable) {
        // The title is null and the indeterminate flag is fixed to true, so this dialog spins
        // instead of showing a bar.
        return ProgressDialog.show(context, null, message, true, cancelable);
    }

    public static void dismissProgress(Dialog dialog) {
        // A null dialog, or one no longer showing, is skipped, so this can be called more than
        // once or before any dialog was shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Shows a spinner with the title and the message resource. */
    public static ProgressDialog showProgressDlg(Context context, String title, int messageRes,
            boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // The resource is resolved through the given context before the call, so the context must
        // be able to read app resources.
        return showProgressDlg(context, title, context.getString(messageRes), indeterminate, cancelable, cancelListener);
    }

    public static ProgressDialog showProgressDlg(Context context, String title, String message,
            boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return ProgressDialog.show(context, title, message, indeterminate, cancelable, cancelListener);
    }
}

package com.zenbefen.android.factory.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A list of choices in a dialog.
 */
public class MMAlert {

    /** Hears the choice made, by its index. */
    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    /** Shows the items (with the title and a closing button when given) and reports the one tapped. */
    public static AlertDialog showAlert(Context context, String title, String[] items, String exit,
            final OnAlertSelectId listener) {
        // Tapping an item reports its index, counting from 0, and closes the dialog. The listener
        // must not be null.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(which);
                    }
                });
        // Without exit text there is no button, but back still closes the dialog.
        if (exit != null) {
            builder.setNegativeButton(exit, null);
        }
        // The dialog is shown at once. The caller can use the returned dialog to dismiss it.
        return builder.show();
    }
}

package com.zenbefen.android.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class StorageUtils {

    /** The app's files folder (external when there is one), with a trailing separator. */
    public static String getPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // Falls back to internal storage when there is no external files folder.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath() + File.separator;
    }
}

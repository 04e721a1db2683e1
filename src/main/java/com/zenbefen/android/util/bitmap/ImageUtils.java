package com.zenbefen.android.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Bitmaps.
 */
public class ImageUtils {

    /** The picture in the stream; null when it is not one. */
    public static Bitmap getBitMapFromInputStream(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}

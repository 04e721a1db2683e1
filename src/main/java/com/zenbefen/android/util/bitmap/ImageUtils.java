package com.zenbefen.android.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Bitmaps.
 */
public class ImageUtils {

    /** The picture in the bytes; null for none or bytes that are not one. */
    public static Bitmap bytes2Bitmap(byte[] bytes) {
        // Null or empty bytes give null without decoding.
        return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap getBitMapFromResource(Context context, int resId) {
        // Gives null for resources that cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** The picture in the stream; null when it is not one. */
    public static Bitmap getBitMapFromInputStream(InputStream in) {
        // Reads the stream but leaves it open; the caller closes it.
        return BitmapFactory.decodeStream(in);
    }
}

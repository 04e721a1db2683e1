package com.zenbefen.android.util.file;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files on the device.
 */
public class FileHelper {

    /** The text of the file (UTF-8); null when it can't be read. */
    public static String readFromSDCard(String path) {
        try {
            // Reads the whole file into memory and decodes it as UTF-8.
            return new String(java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the bitmap as a PNG to the path. */
    public static void savBitmap(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }
}

/*
 * Builds a QR code with ZXing's QRCodeWriter and copies its module matrix into black and white
 * ARGB pixels, then paints a scaled logo over the centre when one is given.
 */
package com.zenbefen.android.zxingutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes (ZXing).
 */
public class CodeUtils {

    /** The content as a width x height QR code, the logo (when given) in its middle; null on failure. */
    public static Bitmap createImage(String content, int width, int height, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A quiet margin of one module around the code, and UTF-8 so that non-ASCII content
            // encodes.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major order: pixel (x, y) sits at y * width + x.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                // The logo is a square one fifth of the shorter side: a 300 x 400 code gets a 60
                // px logo drawn at (120, 170).
                int size = Math.min(width, height) / 5;
                Bitmap small = Bitmap.createScaledBitmap(logo, size, size, true);
                // Bitmaps built from a pixel array are immutable, so the Canvas needs a mutable
                // copy.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                new Canvas(bitmap).drawBitmap(small, (width - size) / 2f, (height - size) / 2f, null);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

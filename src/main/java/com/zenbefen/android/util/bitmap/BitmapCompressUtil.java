package com.zenbefen.android.util.bitmap;

/**
 * Pictures written to files.
 */
public class BitmapCompressUtil {

    /** Hears where a picture was saved, or that it was not. */
    public interface ISaveImageListener {
        /**
         * path is where the picture was saved.
         */
        void success(String path);

        void failed();
    }
}

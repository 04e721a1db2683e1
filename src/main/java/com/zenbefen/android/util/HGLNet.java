package com.zenbefen.android.util;

import java.io.File;

/**
 * The callback types of the app's network requests.
 */
public class HGLNet {

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    /** Hears the file a download wrote. */
    public interface FileResponseListener {
        /**
         * file is the file the download wrote.
         */
        void successResponse(File file);
    }

    /** Hears a download's progress, in percent. */
    public interface ProgressResponseListener {
        /**
         * progress runs in percent, from 0 to 100.
         */
        void progressResponse(int progress);
    }
}

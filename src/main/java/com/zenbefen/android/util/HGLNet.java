package com.zenbefen.android.util;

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
}

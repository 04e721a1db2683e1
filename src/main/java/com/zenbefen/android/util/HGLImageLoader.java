package com.zenbefen.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Animated pictures.
 */
public class HGLImageLoader {

    /** Plays the GIF resource in the view. */
    public static void loadingGifImg(Context context, int resId, ImageView view) {
        // Glide ties the load to the context's lifecycle.
        Glide.with(context).load(resId).asGif().into(view);
    }
}

package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenbefen.android.inter.LoadingImageListener;

/**
 * Image loading (Glide).
 */
public class ImageLoaderUtil {

    /** Shows the picture at the url in the view. */
    public static void loadingImg(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /** Loads the picture at the url as a Bitmap for the listener. */
    public static void loadingImg(Context context, String url, final LoadingImageListener listener) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                listener.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                listener.onLoadFailed();
            }
        });
    }
}

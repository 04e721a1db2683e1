package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbefen.android.factory.R;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenbefen.android.inter.LoadingImageListener;

/**
 * Image loading (Glide).
 */
public class ImageLoaderUtil {
    /** The picture shown while a small (50 dp) picture loads or when it fails. */
    public static int loading_50 = R.drawable.default_logo_50;

    /** Shows the picture at the url in the view at width x height, the loading picture until and unless it comes. */
    public static void loadingImg(Context context, String url, ImageView view, int width, int height) {
        // Uses loading_50 as it is at call time, so changing that field changes every later call.
        loadingImg(context, url, view, loading_50, width, height);
    }

    /** Shows the picture at the url in the view at width x height, the placeholder until then. */
    public static void loadingImg(Context context, String url, ImageView view, int placeholder, int width, int height) {
        // The same resource serves as placeholder and error picture; override makes Glide decode
        // at width x height.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).override(width, height).into(view);
    }

    /** Shows the drawable resource (a GIF plays) in the view, the placeholder until then. */
    public static void loadingImg(Context context, int resId, ImageView view, int placeholder) {
        // 0 means no placeholder: the view keeps what it shows until the image arrives.
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        Glide.with(context).load(resId).into(view);
    }

    /** Shows the picture at the url in the view. */
    public static void loadingImg(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /** Loads the picture at the url for the listener: a GifDrawable for a ".gif" url, else a Bitmap. */
    public static void loadingImg(Context context, String url, final LoadingImageListener listener) {
        // Any url ending in "gif" counts, dot or not; a url with a query after ".gif", or a null
        // url, takes the Bitmap path.
        if (url != null && url.endsWith("gif")) {
            Glide.with(context).load(url).asGif().into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> animation) {
                    listener.onResourceReady(resource);
                }

                @Override
                public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                    listener.onLoadFailed();
                }
            });
            // Stops here so the url is not loaded a second time as a Bitmap.
            return;
        }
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

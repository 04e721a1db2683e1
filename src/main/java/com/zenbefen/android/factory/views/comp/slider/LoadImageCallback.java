package com.zenbefen.android.factory.views.comp.slider;

/**
 * Hears a slide's picture load (the slider contract names the type only).
 */
public interface LoadImageCallback {
}

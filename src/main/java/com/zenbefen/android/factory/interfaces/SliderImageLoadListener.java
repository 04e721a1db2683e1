package com.zenbefen.android.factory.interfaces;

/**
 * Hears a slider's pictures load (the slider contract names the type only).
 */
public interface SliderImageLoadListener {
}

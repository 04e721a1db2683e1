/*
 * Sets a view's translation at once, with no animation; putOn wraps the view, and each setter
 * returns the same wrapper so calls chain.
 */
package com.zenbefen.android.factory.list;

import android.view.View;

/**
 * Moves a view: ViewAnimator.putOn(view).translationY(y).
 */
public class ViewAnimator {
    private final View view;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationX(float x) {
        view.setTranslationX(x);
        return this;
    }

    public ViewAnimator translationY(float y) {
        view.setTranslationY(y);
        return this;
    }
}

package com.zenbefen.android.factory.constants;

/**
 * Keys of the arguments that screens and fragments pass on.
 */
public class Constants {
    /** The height of the bottom menu under a module, in px (as the list container passes it). */
    public static final String MENU_HEIGHT = "BottomHeight";
}

/*
 * Holds an array of items for a wheel and gives their count and their text by index, plus one text
 * colour.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;

/**
 * The items of a wheel, shown by their text, in one colour.
 */
public class CitysWheelAdapter<T> {
    private final T[] items;
    private int textColor = 0xff000000;

    public CitysWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        // A null array counts as zero items, so the getters work before any data is given.
        return items == null ? 0 : items.length;
    }

    public String getItemText(int index) {
        // Out-of-range indexes give "" instead of throwing: with 3 items, index 3 or -1 both give
        // "".
        return index >= 0 && index < getItemsCount() ? String.valueOf(items[index]) : "";
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}

package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * Hears the page selected in a bar or slider (the contracts that take it name the type only).
 */
public interface OnPageSelectListener {
}

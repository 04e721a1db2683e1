package com.zenbefen.android.factory.views.tab;

/**
 * A tab pager that a column bar of the CompColumnBarBase contract can be bound to (the contract
 * names the type only).
 */
public class TabPagerView {
}

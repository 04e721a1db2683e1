package com.zenbefen.android.factory.bean;

/**
 * A tab of a column bar of the CompColumnBarBase contract (the contract names the type only).
 */
public class TabData {
}

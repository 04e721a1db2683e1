package com.zenbefen.android.factory.util.navigator.bean;

/**
 * The navigator data a column bar of the CompColumnBarBase contract loads (the contract names the
 * type only).
 */
public class NavBean {
}

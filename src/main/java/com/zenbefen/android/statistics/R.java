package com.zenbefen.android.statistics;

@SuppressWarnings("all")
public final class R {
}

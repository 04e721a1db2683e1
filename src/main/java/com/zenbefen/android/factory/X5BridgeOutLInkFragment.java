package com.zenbefen.android.factory;

/**
 * The embedded web page for links outside kdt.im; the X5 web engine is not served, so it is the
 * plain WebView page.
 */
public class X5BridgeOutLInkFragment extends OutLinkFragment {
}

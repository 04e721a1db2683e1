/*
 * Shows a web page in a fragment: it makes a WebView with JavaScript enabled, keeps navigation
 * inside it, and loads the "outLink" argument.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page embedded as a column: a WebView showing the arguments' "outLink".
 */
public class OutLinkFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        // Without arguments nothing is loaded; with arguments but no "outLink", the empty default
        // string is passed to loadUrl.
        if (getArguments() != null) {
            webView.loadUrl(getArguments().getString("outLink", ""));
        }
        return webView;
    }
}

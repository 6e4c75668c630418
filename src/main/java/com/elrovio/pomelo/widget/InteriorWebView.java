package com.elrovio.pomelo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that opens the links of its pages inside itself, with JavaScript on.
 */
public class InteriorWebView extends WebView {
    public InteriorWebView(Context context) {
        super(context);
        init();
    }

    public InteriorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}

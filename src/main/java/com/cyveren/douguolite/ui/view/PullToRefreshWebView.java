package com.cyveren.douguolite.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.widget.progress.LoadingController;

/**
 * Pull-to-refresh wrapper around a WebView; a pull can start only when the page is scrolled to its
 * top.
 */
public class PullToRefreshWebView extends LoadingController<WebView> {

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView = new WebView(context);
        webView.setId(android.view.View.generateViewId());
        return webView;
    }

    @Override
    public boolean isReadyForPull() {
        return refreshableView.getScrollY() == 0;
    }
}

/*
 * Moves the wrapped WebView one page forward when the view is clicked, and does nothing if the
 * inner WebView is null or has no forward history.
 */
package app.widget.webview.listener;

import android.view.View;

import com.cyveren.douguolite.ui.widget.WebViewEx;

/**
 * 前进按钮点击监听
 */
public class ForwardClickListener implements View.OnClickListener {
    public final WebViewEx webView;

    public ForwardClickListener(WebViewEx webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        if (webView.webView != null && webView.webView.canGoForward()) {
            webView.webView.goForward();
        }
    }
}

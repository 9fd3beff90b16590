/*
 * Steps the wrapped WebView back one page when the view is clicked, and does nothing if the inner
 * WebView is null or has no history.
 */
package app.widget.webview.listener;

import android.view.View;

import com.cyveren.douguolite.ui.widget.WebViewEx;

/**
 * 返回按钮点击监听
 */
public class BackClickListener implements View.OnClickListener {
    public final WebViewEx webView;

    public BackClickListener(WebViewEx webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        if (webView.webView != null && webView.webView.canGoBack()) {
            webView.webView.goBack();
        }
    }
}

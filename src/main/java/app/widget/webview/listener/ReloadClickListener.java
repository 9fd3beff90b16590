/*
 * Reloads the current page of the wrapped WebView when the view is clicked, and does nothing while
 * the inner WebView is null.
 */
package app.widget.webview.listener;

import android.view.View;

import com.cyveren.douguolite.ui.widget.WebViewEx;

/**
 * 刷新按钮点击监听
 */
public class ReloadClickListener implements View.OnClickListener {
    public final WebViewEx webView;

    public ReloadClickListener(WebViewEx webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        if (webView.webView != null) {
            webView.webView.reload();
        }
    }
}

/*
 * Handles the back key for a WebViewEx. On key down it first tells the page through the bridge,
 * then honors a per-URL flag that lets the page keep the key, and otherwise goes back in history.
 */
package app.widget.webview.listener;

import android.view.KeyEvent;
import android.view.View;

import e.g.a.util.Logger;
import app.web.bridge.JsBridge;

import com.cyveren.douguolite.ui.widget.WebViewEx;

/**
 * 返回键监听
 */
public class BackKeyListener implements View.OnKeyListener {
    public final WebViewEx webView;

    public BackKeyListener(WebViewEx webView) {
        super();
        this.webView = webView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                webView.jsApi.sendEvent("backKeyPressed", null);
                JsBridge jsApi = webView.jsApi;
                // A URL with no entry in the map counts as enabled, so only an explicit false
                // keeps the key for the page.
                Boolean enabled = jsApi.backKeyEnabledMap.get(jsApi.webView.getUrl());
                //点击返回时，检查页面是否设置了禁止返回按钮，禁止时返回true，由js处理返回
                boolean result = enabled != null && !enabled;
                if (result) {
                    return true;
                }
                if (webView.webView.canGoBack()) {
                    webView.webView.goBack();
                    return true;
                }
            } catch (Exception e) {
                Logger.printError(e);
            }

        }
        // False lets the host handle back: for key-up events, when there is no history, or after
        // an exception.
        return false;
    }
}

/*
 * Ignores downloads the page starts: onDownloadStart is empty, so a download link leads nowhere
 * and nothing is saved.
 */
package app.widget.webview.listener;

import android.webkit.DownloadListener;

import com.cyveren.douguolite.ui.widget.WebViewEx;

/**
 * 下载事件监听
 */
public class NoOpDownloadListener implements DownloadListener {
    public NoOpDownloadListener(WebViewEx webViewEx) {
        super();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}

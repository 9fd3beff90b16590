/*
 * Decides how the wrapped WebView reacts to page loads and link taps, and shares state with the
 * WebViewEx it holds. onPageStarted clears isReady and onReceivedError sets it; WebChromeClientEx
 * reads this flag at progress 100 to report a start. pageShown gates the onPageHide event.
 * shouldOverrideUrlLoading sorts each URL: bridge requests go to jsApi.dispatch, non-http links
 * open as deeplinks, and in-site links open a new WebViewActivity. Only what is left may load in
 * place.
 */
package app.widget.webview.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.ui.activity.WebViewActivity;
import com.cyveren.douguolite.ui.widget.WebViewEx;

import e.g.a.util.Logger;
import e.g.a.databinding.BaseActivity;
import app.widget.progress.LoadingController;

import java.net.URLDecoder;

import org.json.JSONObject;

public class ExWebViewClient extends WebViewClient {
    /**
     * The wrapper whose flags, listener, toolbar views and js bridge these callbacks read and
     * update.
     */
    public final WebViewEx webView;

    public ExWebViewClient(WebViewEx webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.logDebugWithTag("WebViewEx", "onPageStarted Url : " + url);
        try {
            // pageShown only becomes true once a load finishes, so the first page start sends no
            // onPageHide.
            if (webView.pageShown) {
                webView.jsApi.sendEvent("onPageHide", null);
            }
        } catch (Exception e) {
            Logger.printError(e);
        }
        // Cleared so that the next progress of 100 in WebChromeClientEx reports the start to
        // loadListener.
        webView.isReady = false;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.logDebugWithTag("WebViewEx", "--onPageFinished--");
        webView.pageShown = true;
        // If a pull-to-refresh is showing its loading state, it is reset now that the page has
        // loaded.
        LoadingController pullRefreshWebView = webView.pullRefreshWebView;
        if (pullRefreshWebView.isLoading()) {
            pullRefreshWebView.setState(LoadingController.LoadingState.RESET);
        }

        try {
            // Runs script in the page that passes the markup of the whole html element, wrapped in
            // html tags, to getHtmlSource on the window object local_obj.
            view.loadUrl("javascript:window.local_obj.getHtmlSource('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
        } catch (Exception | Error e) {
            Logger.printError(e);
        }
        try {
            // Errors are caught as well as exceptions, so a failure of the markup step cannot stop
            // onPageShow from reaching the page.
            webView.jsApi.sendEvent("onPageShow", null);
        } catch (Exception | Error e) {
            Logger.printError(e);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LoadingController pullRefreshWebView = webView.pullRefreshWebView;
        if (pullRefreshWebView.isLoading()) {
            pullRefreshWebView.setState(LoadingController.LoadingState.RESET);
        }
        Logger.logDebugWithTag("WebViewEx", "--onReceivedError--");
        // Set so that a later progress of 100 for the failed page does not report onPageStarted to
        // loadListener.
        webView.isReady = true;
        if (webView.loadListener != null) {
            webView.loadListener.onReceivedError(errorCode, description, failingUrl);
        }
    }

    /**
     * Back and forward in the toolbar take taps only while there is history in that direction.
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (webView.backView != null) {
            webView.backView.setClickable(view.canGoBack());
        }
        if (webView.nextView != null) {
            webView.nextView.setClickable(view.canGoForward());
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Logger.logDebug("onLoadResource : " + url);
        super.onLoadResource(view, url);
    }

    /**
     * 拦截 js 请求、非 http 链接（deeplink）以及站内链接的加载
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logDebug("shouldOverrideUrlLoading : " + url);
        if (url.startsWith("bridge-js://")) {
            // 去掉协议头后剩下的是编码过的 JSON 请求
            String encoded = url.substring(12);
            try {
                // URL-decoding turns, for example, %7B%22a%22%3A1%7D into {"a":1} before it is
                // parsed as JSON; a bad payload is only logged.
                String decoded = URLDecoder.decode(encoded);
                JSONObject request = new JSONObject(decoded);
                Logger.logDebug(request.toString());
                webView.jsApi.dispatch(request);
            } catch (Exception e) {
                Logger.printError(e);
            }
            // The URL is consumed even when parsing fails, so the WebView never navigates to a
            // bridge URL.
            return true;
        }
        Uri uri = Uri.parse(url);
        String open = "";
        try {
            // Android's Uri throws here for opaque URIs such as mailto:x, which leaves open empty.
            // A missing parameter gives null, which TextUtils.isEmpty also treats as empty.
            open = uri.getQueryParameter("open");
        } catch (Exception ex) {
            Logger.printError(ex);
        }

        // Both http and https pass this prefix test; every other scheme is treated as a deeplink
        // and consumed.
        if (!url.startsWith("http")) {
            try {
                String referer = webView.pageReferer;
                // The page referer is added to the link before it is handed to another activity.
                String appendUrl = WebViewEx.appendReferer(url, referer);
                Uri parseOpenUrl = Uri.parse(appendUrl);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(parseOpenUrl);
                try {
                    // resolveActivity tells whether any installed activity accepts the link.
                    if (intent.resolveActivity(App.instance.getPackageManager()) != null) {
                        // Links with the recipes scheme start without FLAG_ACTIVITY_NEW_TASK
                        // whatever their path; any other scheme gets the flag.
                        if ("recipes".equals(parseOpenUrl.getScheme())) {
                            if ("/uprecipe".equals(parseOpenUrl.getPath()) || "/updish".equals(parseOpenUrl.getPath()) || "/uploadgrouppost".equals(parseOpenUrl.getPath())
                                    || "/feeds".equals(parseOpenUrl.getPath()) || "/appliedcourses".equals(parseOpenUrl.getPath())
                                    || "/primepayment".equals(parseOpenUrl.getPath())
                            ) {
                            }
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        try {
                            BaseActivity.current.startActivity(intent);
                            // The page hears installed 1 whenever an activity was found, with
                            // succeed or failed depending on whether startActivity threw.
                            webView.jsApi.sendEvent("openDeeplinkSucceed", new JSONObject().put("url", url).put("installed", 1));
                        } catch (Throwable e) {
                            webView.jsApi.sendEvent("openDeeplinkFailed", new JSONObject().put("url", url).put("installed", 1));
                            Logger.printError(e);
                        }
                        return true;
                    } else {
                        //程序未安装
                        if ("recipes".equals(parseOpenUrl.getScheme())) {
                            // A recipes link with no handler is dropped without telling the page;
                            // other schemes report openDeeplinkFailed with installed 0.
                            return true;
                        }
                        try {
                            webView.jsApi.sendEvent("openDeeplinkFailed", new JSONObject().put("url", url).put("installed", 0));
                        } catch (Throwable e) {
                            Logger.printError(e);
                        }
                        return true;
                    }
                } catch (Exception ex) {
                    Logger.printError(ex);
                }
            } catch (Exception e) {
                Logger.printError(e);
            }
            // Reached only when building the intent or sending an event threw; the link is still
            // consumed.
            return true;
        } else if (WebViewEx.isSiteDomain(uri.getHost()) && (TextUtils.isEmpty(open) || open.equals("1"))) {
            //站内链接 而且 没有open参数 或者 open=1 在app内部打开
            try {
                // A new WebViewActivity loads the link. Any open value other than empty or 1, such
                // as open=0, skips this branch.
                Intent intent = new Intent(webView.getContext(), WebViewActivity.class);
                intent.putExtra("WEB_VIEW_URL", url);
                if (!TextUtils.isEmpty(webView.pageReferer)) {
                    intent.putExtra("pagereferer", webView.pageReferer);
                }
                BaseActivity.current.startActivity(intent);

            } catch (Exception ex) {
                Logger.printError(ex);
            }
            // Returning true keeps the current page in place while the new activity shows the
            // link.
            return true;
        }

        // When the wrapper has history, any remaining link is consumed and not loaded.
        if (webView.canGoBack()) {
            return true;
        }
        // Progress is reset to 0 before a possible in-place load.
        WebViewEx.setProgress(webView, 0);
        // Site links reach this point only with an open value other than empty or 1, and they are
        // consumed. Other hosts fall to the default, which returns false so the WebView loads them
        // itself.
        if (!TextUtils.isEmpty(uri.getHost()) && WebViewEx.isSiteDomain(uri.getHost())) {
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }


    }

}

/*
 * Handles the page's chrome-side events for the WebViewEx it holds. Full-screen video views go to
 * WebViewEx's static helpers, load progress drives setProgress and loadListener, and titles are
 * broadcast within the app. File choosers are routed through a camera permission check. Alerts are
 * confirmed at once, and geolocation is granted only to site pages. The isReady flag that gates
 * the start report is set by ExWebViewClient.
 */
package app.widget.webview.listener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyveren.douguolite.ui.widget.WebViewEx;

import e.g.a.util.Logger;
import e.g.a.databinding.BaseActivity;
import app.widget.progress.BaseChromeClient;

/**
 * {@link WebChromeClient} 的扩展实现，处理加载进度、标题、文件选择等
 */
public class WebChromeClientEx extends BaseChromeClient {
    public final WebViewEx webView;

    public WebChromeClientEx(WebViewEx webView, Context context) {
        super(context);
        this.webView = webView;
    }

    @Override
    public void onHideCustomView() {
        WebViewEx.hideCustomView(webView);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        WebViewEx.showCustomView(webView, view, callback);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // An empty frame that fills its parent is shown while a video loads, so no loading
        // indicator appears.
        FrameLayout frameLayout = new FrameLayout(webView.getContext());
        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming at once with no dialog lets alert() return straight away, and the message is
        // never shown.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        Logger.logDebug("onJsTimeout : ");
        return super.onJsTimeout();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Only the site's own pages get the location, and the grant is not kept.
        callback.invoke(origin, WebViewEx.isSiteDomain(Uri.parse(origin).getHost()), false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only a complete load reports the start, and only while isReady is false. A failed load
        // sets isReady to true, so it reports nothing.
        if (newProgress == 100) {
            Logger.logDebugWithTag("WebViewEx", "--progress--" + newProgress);
            if (webView.loadListener != null && webView.isReady == false) {
                webView.loadListener.onPageStarted();
            }
        }
        // Every progress value, 100 included, goes to the wrapper's progress display.
        WebViewEx.setProgress(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        try {
            if (BaseActivity.current != null && !TextUtils.isEmpty(title) && !view.getUrl().contains(title)) {
                BaseActivity.current.sendBroadcast(new Intent("receive_wev_view_title").putExtra("title", title).setPackage(BaseActivity.current.getPackageName()));
            }
        } catch (Exception e) {
            Logger.printError(e);
        }

    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The page waits for an answer on this callback: WebViewActivity passes the chooser's
        // result (request 2) or the permission answer (request 3) back to it.
        this.webView.keepFileChooser(filePathCallback);
        // The parameter webView here is the platform WebView, not the wrapper field, so its
        // context must be an Activity for the cast in the permission request.
        if (ContextCompat.checkSelfPermission(BaseActivity.current, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) webView.getContext(), new String[]{Manifest.permission.CAMERA}, 3);
        } else {
            this.webView.openImageChooser();
        }
        // Returning true tells the WebView that the callback kept above will be answered later.
        return true;
    }
}

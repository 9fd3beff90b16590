/*
 * Hosts a WebView inside a pull-to-refresh container with back, forward and reload controls and a
 * two-part progress strip. onFinishInflate finds the child views, configures the WebView and
 * attaches its clients and listeners, so it must run before any other method is used. The static
 * helpers take the instance as an argument: setProgress resizes the strip, and showCustomView and
 * hideCustomView move a page's video view into and out of a black full-screen container on the
 * activity's decor view. File uploads go through static state shared by all instances:
 * keepFileChooser stores the page's callback, openImageChooser starts a picker, and
 * onImageChooserResult answers the page. saveImageToGallery decodes or downloads an image on a
 * worker thread and posts a toast back.
 */
package com.cyveren.douguolite.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.view.PullToRefreshWebView;

import app.common.request.RequestParams;
import app.widget.progress.LoadingController;
import app.widget.webview.listener.BackClickListener;
import app.widget.webview.listener.BackKeyListener;
import app.widget.webview.listener.ExWebViewClient;
import app.widget.webview.listener.ForwardClickListener;
import app.widget.webview.listener.ImageLongClickListener;
import app.widget.webview.listener.NoOpDownloadListener;
import app.widget.webview.listener.ReloadClickListener;
import app.widget.webview.listener.WebChromeClientEx;
import app.web.bridge.JsBridge;
import e.g.a.databinding.BaseActivity;
import e.g.a.util.Logger;

import java.io.File;
import java.util.Objects;

/**
 * Suppresses warnings for deprecated calls such as setSavePassword, Resources.getColor(int),
 * getExternalStoragePublicDirectory and insertImage.
 */
@SuppressWarnings("deprecation")
public class WebViewEx extends RelativeLayout {

    public WebView webView;
    public WebSettings webSettings;
    public PullToRefreshWebView pullRefreshWebView;
    /**
     * When false, setProgress hides the strip whatever the progress value is.
     */
    public boolean showProgressBar = true;
    /**
     * The unfilled part of the strip; setProgress places it directly to the right of progressPast.
     */
    public LinearLayout progressFuture;
    /**
     * The filled part of the strip; setProgress gives it a width proportional to the progress.
     */
    public LinearLayout progressPast;

    public PageLoadListener loadListener;
    public boolean isReady = false;
    public boolean pageShown = false;

    /**
     * Back and next start out unclickable, as set in onFinishInflate.
     */
    public View backView;
    public View nextView;
    public View refreshView;

    /**
     * Stays null if building the bridge fails in onFinishInflate, so every use in this class
     * checks it first.
     */
    public JsBridge jsApi;
    public String pageReferer;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Non-null only while showCustomView's black container sits on the decor view.
     */
    public FrameLayout fullscreenContainer;
    /**
     * Non-null exactly while a full-screen view is shown; showCustomView and hideCustomView use it
     * as their state flag.
     */
    public View customView;
    /**
     * The inflating context cast to Activity, so this view can only be inflated in an Activity,
     * otherwise the cast throws ClassCastException.
     */
    public Activity activity;
    public View progressBack;

    /**
     * A single match-parent instance, used both for the video view inside its container and for
     * the container inside the decor view.
     */
    public static final FrameLayout.LayoutParams fullScreenLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * Only this two-argument constructor exists, so the view can only be created with attributes,
     * as layout inflation does.
     */
    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        activity = (Activity) getContext();

        progressBack = findViewById(R.id.progress_back);
        progressPast = (LinearLayout) findViewById(R.id.progress_past);
        progressFuture = (LinearLayout) findViewById(R.id.progress_future);
        findViewById(R.id.webview_control);
        backView = findViewById(R.id.back_view);
        ImageView backImage = (ImageView) findViewById(R.id.back);
        backView.setOnClickListener(new BackClickListener(this));
        // setOnClickListener makes a view clickable, so this call has to come after it for the
        // view to stay unclickable.
        backView.setClickable(false);

        nextView = findViewById(R.id.next_view);
        ImageView nextImage = (ImageView) findViewById(R.id.next);
        nextView.setOnClickListener(new ForwardClickListener(this));
        nextView.setClickable(false);
        refreshView = findViewById(R.id.refresh_view);
        refreshView.setOnClickListener(new ReloadClickListener(this));

        pullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.web_view_ex);
        // Turns off the pull gesture; setOnRefreshListener does not change this mode.
        pullRefreshWebView.setMode(LoadingController.Mode.DISABLED);
        // The inner WebView that the pull container wraps; all loading goes through it.
        webView = pullRefreshWebView.getRefreshableView();
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setGeolocationEnabled(true);
        // Every load goes to the network and ignores cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts can reach this object as window.local_obj, and only methods marked
        // @JavascriptInterface are visible; here that is getHtmlSource alone.
        webView.addJavascriptInterface(this, "local_obj");

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        try {
            // Remote debugging of page contents is switched on only in debug-logging builds.
            if (Logger.debugEnabled) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } catch (Exception e) {
            Logger.printError(e);
        }
        webView.setOnKeyListener(new BackKeyListener(this));
        webView.setOnLongClickListener(new ImageLongClickListener(this));

        try {
            // Errors are caught as well as exceptions, so a bridge that cannot be built leaves
            // jsApi null instead of aborting inflation.
            jsApi = new JsBridge(((Activity) getContext()), webView);
        } catch (Exception | Error e) {
            Logger.printError(e);
        }

        // Each client receives this view, so they can reach its fields and its static helpers.
        webView.setWebViewClient(new ExWebViewClient(this));
        webView.setDownloadListener(new NoOpDownloadListener(this));
        webView.setWebChromeClient(new WebChromeClientEx(this, activity));
    }

    public void setShareMedalListener(ShareMedalListener medalListener) {
    }

    private void setStatusBarVisibility(boolean visible) {
        // With a mask of FLAG_FULLSCREEN, a value of 0 clears the flag, which shows the status bar
        // again, and the flag itself sets it, which hides the status bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setShareAttributeListener(ShareAttributeListener shareAttribute) {
    }

    public String imagePath;

    @JavascriptInterface
    public void getHtmlSource(String html) {
        try {
            onHtmlSourceReady();
        } catch (Exception | OutOfMemoryError e) {
            Logger.printError(e);
        } catch (Error e) {
            Logger.printError(e);
        }
    }

    public final void onHtmlSourceReady() {
    }

    public void setWebviewInterceptBack(InterceptBackListener back) {
    }

    public WebView getWebView() {
        return webView;
    }

    public String getLoadUrl() {
        // Returns an empty string before inflation; after it, WebView.getUrl can still return null
        // if nothing has been loaded yet.
        if (webView == null)
            return "";

        return webView.getUrl();
    }

    /**
     * Replaces the first "ref=" parameter with the given referer. Example: url "a?ref=x&b=1" with
     * referer "y" finds "ref=" at 2 and "&" at 7, deletes indices 2 to 8 to give "a?b=1", then
     * appends "&ref=y". With "a?ref=x" no "&" follows, so everything from "ref=" on is cut, the
     * trailing "?" is dropped, and "?ref=y" is appended. An empty referer returns the url
     * unchanged, and a null url throws NullPointerException in the StringBuilder constructor.
     */
    public static String appendReferer(String url, String referer) {
        StringBuilder sb = new StringBuilder(url);
        if (!TextUtils.isEmpty(referer)) {
            int idx = sb.indexOf("ref=");
            if (idx >= 0) {
                int idx2 = sb.indexOf("&", idx);
                if (idx2 < idx) {
                    idx2 = sb.length();
                } else {
                    idx2++;
                }
                System.err.println(sb.length() + "  " + idx + "  " + idx2);
                sb.delete(idx, idx2);

                String last = sb.substring(sb.length() - 1, sb.length());
                if (!TextUtils.isEmpty(referer) && (last.endsWith("&") || last.endsWith("?"))) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
            // A "?" counts as present only at an index above 0, so the separator chosen is "&"
            // only when a query already exists after the path.
            sb.append((sb.indexOf("?") > 0 ? "&ref=" : "?ref=")).append(referer);
        }
        return sb.toString();
    }

    /**
     * Does nothing before inflation; with params, their headers are sent as extra request headers
     * on this load only.
     */
    public final void loadUrl(String url, RequestParams params) {
        if (webView == null) {
            return;
        }
        if (params != null) {
            webView.loadUrl(url, params.headers);
        } else {
            webView.loadUrl(url);
        }
    }

    public boolean canGoBack() {
        return false;
    }

    /** A shake that the page asked for and never got stops listening to the sensor with the page. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both are checked because the bridge may not have been built and its shake detector may
        // have no sensor manager.
        if (jsApi != null && jsApi.shakeDetector.sensorManager != null) {
            jsApi.shakeDetector.sensorManager.unregisterListener(jsApi.shakeDetector);
        }
    }

    public LoadingController.LoadingState getPullToRefreshState() {
        // Reports the pull container's current loading state.
        return pullRefreshWebView.getState();
    }

    /**
     * WebView与native交互的接口
     * */
    public JsBridge getJsApi() {
        return jsApi;
    }

    public void setPageReferer(String pageRef) {
        this.pageReferer = pageRef;
    }

    public void setWebViewloadListener(PageLoadListener pageLoadListener) {
        loadListener = pageLoadListener;

    }

    public void setOnRefreshListener(final RefreshListener refreshListener) {
        // The wrapper passes on the WebView's current URL and skips the call when there is no
        // listener or WebView.
        pullRefreshWebView.setOnRefreshListener(new LoadingController.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(LoadingController<WebView> refreshView) {
                if (refreshListener != null) {
                    if (webView != null) {
                        refreshListener.onRefresh(webView.getUrl());
                    }
                }
            }
        });
    }

    public void setOnJsToolbar(JsBridge.NavigationBarListener listener) {
        // A listener is only stored when both values are non-null, so passing null does not clear
        // one already set.
        if (jsApi != null && listener != null) {
            jsApi.navigationBarListener = listener;
        }
    }

    public void setOnJsCallLoginListener(JsBridge.BridgeMarker bridgeMarker) {
        if (jsApi != null && bridgeMarker != null) {
            Objects.requireNonNull(jsApi);
        }
    }

    public void setIsShowProgressBar(boolean show) {
        showProgressBar = show;
    }

    /**
     * 设置支持水平或者垂直方向滚动条绘制
     */
    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        // webView is null until onFinishInflate, so an earlier call throws NullPointerException,
        // which is logged and ignored; super is not called, so this layout's own scroll bars never
        // change.
        try {
            webView.setHorizontalScrollBarEnabled(enabled);
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        try {
            webView.setVerticalScrollBarEnabled(enabled);
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    public interface ShareAttributeListener {

    }

    public void setWebViewJsListener(WebViewJsListener jsListener) {
    }

    public interface WebViewJsListener {

    }

    public interface PageLoadListener {
        void onReceivedError(int errorCode, String description, String url);

        void onPageStarted();
    }

    public interface ShareMedalListener {

    }

    public interface RefreshListener {
        void onRefresh(String url);
    }

    public interface InterceptBackListener {
    }

    /**
     * Example: a strip 600 px wide at progress 40 gives 600 * 40 / 100 = 240 px filled, with the
     * rest unfilled. The multiplication comes first so that integer division does not round the
     * result down to 0. A strip not yet measured has width 0, so both parts get zero width.
     * Positions set by layout() last only until the parent's next layout pass.
     */
    public static void setProgress(WebViewEx browser, int newProgress) {
        if (newProgress == 100 || !browser.showProgressBar) {
            browser.progressBack.setVisibility(GONE);
        } else {
            browser.progressBack.setVisibility(VISIBLE);
            int totalWidth = browser.progressBack.getWidth();
            int pastWidth = totalWidth * newProgress / 100;
            browser.progressPast.layout(browser.progressPast.getLeft(), browser.progressPast.getTop(),
                    browser.progressPast.getLeft() + pastWidth, browser.progressPast.getBottom());
            browser.progressFuture.layout(browser.progressPast.getLeft() + pastWidth,
                    browser.progressFuture.getTop(), browser.progressFuture.getRight(), browser.progressFuture.getBottom());
        }
    }

    public static void showCustomView(WebViewEx browser, View view, WebChromeClient.CustomViewCallback callback) {
        if
        (browser.customView != null) {
            // A view is already showing, so the new one is dismissed at once and the page does not
            // wait on it.
            callback.onCustomViewHidden();
        } else {
            Window window = browser.activity.getWindow();
            View decor = window.getDecorView();
            browser.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The decor view is cast to FrameLayout so the container can be added over all of the
            // activity's content.
            FrameLayout decorLayout = (FrameLayout) browser.activity.getWindow().getDecorView();

            // A new black container is made for each full-screen session; hideCustomView removes
            // it and drops the reference.
            browser.fullscreenContainer = new BlackFrameLayout(browser.activity);
            browser.fullscreenContainer.addView(view, fullScreenLayoutParams);
            decorLayout.addView(browser.fullscreenContainer, fullScreenLayoutParams);
            browser.customView = view;
            browser.setStatusBarVisibility(false);
            // Stored so that hideCustomView can tell the page the view was dismissed.
            browser.customViewCallback = callback;
        }
    }

    public static void hideCustomView(WebViewEx browser) {
        // Does nothing when no view is showing, so repeated calls are harmless.
        if (browser.customView != null) {
            browser.setStatusBarVisibility(true);
            browser.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            FrameLayout decorLayout = (FrameLayout) browser.activity.getWindow().getDecorView();
            decorLayout.removeView(browser.fullscreenContainer);
            browser.fullscreenContainer = null;
            // State is cleared before the callback runs, so the view already counts as hidden by
            // the time the page hears of it.
            browser.customView = null;
            browser.customViewCallback.onCustomViewHidden();
            browser.webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true from onTouchEvent so that touches the video view does not handle are consumed
     * here and never reach the page beneath on the decor view.
     */
    public static class BlackFrameLayout extends FrameLayout {
        public BlackFrameLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * Saves a page image (http(s) url or data:image base64) into the device's pictures, off the
     * main thread, and tells the result with a toast.
     */
    public void saveImageToGallery(final String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // The application context is used so the worker thread holds no reference to the activity.
        final Context context = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    android.graphics.Bitmap bitmap;
                    if (imageUrl.startsWith("data:image")) {
                        // Only the part after the first comma is decoded; without a comma, indexOf
                        // returns -1, so the whole string is decoded.
                        byte[] bytes = android.util.Base64.decode(imageUrl.substring(imageUrl.indexOf(',') + 1), android.util.Base64.DEFAULT);
                        bitmap = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    } else {
                        // Blocks until Glide has loaded the image, which is acceptable only
                        // because this runs off the main thread; load failures arrive as
                        // exceptions and are caught below.
                        bitmap = com.bumptech.glide.Glide.with(context).asBitmap().load(imageUrl).submit().get();
                    }
                    // decodeByteArray returns null for data it cannot decode, and in that case
                    // saved stays false.
                    if (bitmap != null) {
                        String name = "IMG_" + System.currentTimeMillis();
                        // insertImage returns null when the insert fails.
                        saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name) != null;
                    }
                } catch (Exception | OutOfMemoryError e) {
                    Logger.printError(e);
                }
                final boolean ok = saved;
                // Posted through the view so that the toast is shown on the main thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        app.util.AppUtils.showToast(context, ok ? "图片已保存到相册" : "保存图片失败", android.widget.Toast.LENGTH_SHORT);
                    }
                });
            }
        }).start();
    }

    /** The page's file input waiting for an answer, and the view that asked. */
    public static ValueCallback<Uri[]> pendingFileCallback;
    public static WebViewEx pendingChooserView;

    /**
     * Static fields let an activity result handler, which has no reference to this view, answer
     * the page. Passing the same callback twice does not answer it early.
     */
    public void keepFileChooser(ValueCallback<Uri[]> callback) {
        // Only one chooser can be open: an earlier unanswered one is answered with nothing.
        if (pendingFileCallback != null && pendingFileCallback != callback) {
            pendingFileCallback.onReceiveValue(null);
        }
        pendingFileCallback = callback;
        pendingChooserView = this;
    }

    /** Answers the page with the picked file, or the photo taken into imagePath; null on cancel. */
    public static void onImageChooserResult(int resultCode, Intent data) {
        ValueCallback<Uri[]> callback = pendingFileCallback;
        WebViewEx view = pendingChooserView;
        // Cleared before the page is answered, so each callback gets exactly one answer.
        pendingFileCallback = null;
        pendingChooserView = null;
        if (callback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                result = new Uri[]{data.getData()};
            } else if (view != null && view.imagePath != null && new File(view.imagePath).length() > 0) {
                result = new Uri[]{Uri.fromFile(new File(view.imagePath))};
            }
        }
        // Called even with null so that the page's file input is released and can open a chooser
        // again.
        callback.onReceiveValue(result);
    }

    /** After the camera permission was asked: the chooser opens (camera offered only when granted). */
    public static void onCameraPermissionResult() {
        // Does nothing when no chooser is waiting.
        if (pendingChooserView != null) {
            pendingChooserView.openImageChooser();
        }
    }

    /**
     * Whether a host is the app's own web site: the host of DeviceInfo.mobileUrl (its "m." dropped)
     * or one of its subdomains. Lower-cased with Locale.ROOT; a null host is not.
     */
    public static boolean isSiteDomain(String host) {
        if (host == null) {
            return false;
        }
        String site = Uri.parse(app.device.info.DeviceInfo.mobileUrl.trim()).getHost();
        if (TextUtils.isEmpty(site)) {
            return false;
        }
        site = site.toLowerCase(java.util.Locale.ROOT);
        if (site.startsWith("m.")) {
            site = site.substring(2);
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals(site) || host.endsWith("." + site);
    }

    public final void openImageChooser() {
        // The time in milliseconds gives each capture a new file name under the public pictures
        // folder.
        imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
                + System.currentTimeMillis() + ".jpg";
        File des = new File(imagePath);
        // Any existing file at that path is deleted first, so a length check later sees only what
        // the camera writes.
        if (des.exists() && des.canWrite()) {
            des.delete();
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A file:// uri may not leave the app (FileUriExposedException), so the camera gets a
        // content uri of the app's file provider.
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri output;
        try {
            output = androidx.core.content.FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", des);
        } catch (IllegalArgumentException e) {
            // The public pictures folder is outside the provider's roots here: the app's own
            // pictures folder is used instead.
            File own = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), des.getName());
            // imagePath follows the fallback, so onImageChooserResult checks the same file the
            // camera writes.
            imagePath = own.getPath();
            output = androidx.core.content.FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", own);
        }
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // 1 asks the camera for its higher quality setting.
        captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
        chooserIntent.setType("image/*");
        // The camera is offered as an extra choice next to the image picker.
        Intent[] intentArray = new Intent[]{captureIntent};
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_INTENT, chooserIntent);
        intent.putExtra(Intent.EXTRA_TITLE, "图片选择");
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        // The result arrives in the current activity's onActivityResult under request code 2, not
        // in this view.
        BaseActivity.current.startActivityForResult(intent, 2);
    }
}

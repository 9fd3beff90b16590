/*
 * Shows a web page whose address comes from the launching intent, and feeds that address and a
 * title to a TitleViewModel that the a_webview layout binds as its vm variable. onCreate registers
 * a title broadcast receiver and resolves the URL from a VIEW intent's data or from extras. It
 * then sets the signed flag from the host, and picks the title and ref source from extras and
 * query parameters. onDestroy unregisters the receiver, while file chooser and camera permission
 * results go to static WebViewEx handlers.
 */
package com.cyveren.douguolite.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Locale;

import com.cyveren.douguolite.BR;
import com.cyveren.douguolite.R;

import app.util.AppUtils;
import e.g.a.databinding.BaseActivity;
import e.g.a.databinding.BindingConfig;
import e.g.a.util.Logger;
import app.lite.main.ui.state.TitleViewModel;

public final class WebViewActivity extends BaseActivity {
    /**
     * True only when the URL's host passes WebViewEx.isSiteDomain; a WEB_VIEW_SIGN extra can turn
     * it off but never on.
     */
    public boolean signed;
    /**
     * Filled from the URL's ref query parameter in onCreate, and set to an empty string rather
     * than null when that parameter is absent.
     */
    public String refSource;
    public String title;
    public TitleViewModel mState;
    public String url = "";

    /**
     * 获取 DataBinding 的配置
     * @return DataBindingConfig
     */
    @Override
    public BindingConfig getBindingConfig() {
        // Reads mState, so initParam must already have filled it or the layout's vm variable is
        // bound to null; ClickProxy has no members and is bound as the click variable.
        return new BindingConfig(
                R.layout.a_webview,
                BR.vm,
                mState
        ).addExtraBinding(
                BR.click, new ClickProxy()
        );
    }

    @Override
    public void initParam() {
        mState = getActivityViewModel(TitleViewModel.class);
    }

    public static final class ClickProxy {
    }

    /** The page's own title, sent by WebChromeClientEx.onReceivedTitle, shown in the title bar. */
    private final BroadcastReceiver titleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a title extra sets the title to null.
            mState.titleLiveData.setValue(intent.getStringExtra("title"));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before any early return, so onDestroy's unregisterReceiver
        // has a matching registration even when the screen finishes for lack of an address;
        // unregistering a receiver that was never registered throws.
        IntentFilter titleFilter = new IntentFilter("receive_wev_view_title");
        // From API 33 the flag overload marks the receiver not exported, so only broadcasts from
        // inside the app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(titleReceiver, titleFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(titleReceiver, titleFilter);
        }
        boolean hasUrl = true;
        Intent intent = getIntent();
        if (intent != null) {
            try {
                if (intent.getAction() != null
                        && Intent.ACTION_VIEW.equals(intent.getAction())
                ) {
                    url = intent.getDataString();
                    if (!TextUtils.isEmpty(url)) {
                        // A VIEW link can wrap the real page: when its data has a non-empty url
                        // query parameter, that trimmed value replaces the whole data string;
                        // otherwise the data string is used unchanged.
                        String queryUrl = Uri.parse(url).getQueryParameter("url");
                        if (!TextUtils.isEmpty(queryUrl)) {
                            url = queryUrl.trim();
                        }
                    }
                } else {
                    // URL is checked before WEB_VIEW_URL, so when both extras are present the url
                    // extra wins.
                    if (intent.hasExtra(URL)) {
                        url = intent.getStringExtra(URL).trim();
                    } else if (intent.hasExtra(WEB_VIEW_URL)) {
                        url = intent.getStringExtra(WEB_VIEW_URL).trim();
                    }
                }
            } catch (Exception e) {
                Logger.printError(e);
            }
            if (!TextUtils.isEmpty(url)) {
                String basepath = url;
                // Only the part before the first question mark is checked for the host, e.g. a?b=1
                // gives a; an index of 0 is not cut, so the whole string is kept.
                int markIndex = basepath.indexOf("?");
                if (markIndex > 0) {
                    basepath = basepath.substring(0, markIndex);
                }
                boolean siteHost = isSiteHost(basepath);
                if (siteHost) {
                    signed = true;
                }
                try {
                    if (intent.hasExtra(WEB_VIEW_SIGN)) {
                        // The extra can only narrow the host check: a site host with the extra
                        // false gives false, and any other host gives false whatever the extra
                        // says.
                        signed = siteHost && intent.getBooleanExtra(WEB_VIEW_SIGN, false);
                    }
                } catch (Exception e) {
                    Logger.printError(e);
                }
            } else {
                hasUrl = false;
            }
        } else {
            hasUrl = false;
        }
        // With no address the screen shows a toast and closes without publishing anything to the
        // view model.
        if (!hasUrl) {
            AppUtils.showToast(lastActivity, "没有指定地址", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        if (signed) {
            Logger.logDebug("登录url : " + url);
        }
        try {
            Bundle extras = getIntent().getExtras();
            // The title extra is read first; a non-empty t query parameter in the URL overrides it
            // below.
            if (extras != null && extras.containsKey(WEB_VIEW_TITLE)) {
                title = extras.getString(WEB_VIEW_TITLE);
            }
            // The normalized URL is the one parsed for ref and t and the one finally published.
            url = app.util.AppUtils.normalizeUrl(url, 0);
            Uri parse = Uri.parse(url);
            if (TextUtils.isEmpty(refSource)) {
                refSource = parse.getQueryParameter("ref");
                if (refSource == null) {
                    refSource = "";
                }
            }
            String atitle = parse.getQueryParameter("t");
            if (!TextUtils.isEmpty(atitle)) {
                title = atitle;
            }
        } catch (Exception e) {
            Logger.printError(e);
        }
        // Also reached when the block above threw, in which case the URL and title as they stood
        // at that point are published.
        mState.urlLiveData.setValue(url);
        mState.titleLiveData.setValue(title);
    }

    private static boolean isSiteHost(String address) {
        // A string without a host, such as a relative path, yields null and is never treated as a
        // site host.
        String host = Uri.parse(address).getHost();
        if (host == null) {
            return false;
        }
        // Lowercasing with Locale.ROOT keeps the domain comparison independent of the device
        // language.
        host = host.toLowerCase(Locale.ROOT);
        return com.cyveren.douguolite.ui.widget.WebViewEx.isSiteDomain(host);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(titleReceiver);
        super.onDestroy();
    }

    /** android:onClick of the back icon in a_webview. */
    public void onBackClick(android.view.View view) {
        onBackPressed();
    }

    /** Request 2: the file chooser opened for a page's file input (WebViewEx.openImageChooser). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            com.cyveren.douguolite.ui.widget.WebViewEx.onImageChooserResult(resultCode, data);
        }
    }

    /** Request 3: the camera permission asked before the file chooser opens. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {
            com.cyveren.douguolite.ui.widget.WebViewEx.onCameraPermissionResult();
        }
    }

    public static final String WEB_VIEW_TITLE = "WEB_VIEW_TITLE";
    private static final String WEB_VIEW_URL = "WEB_VIEW_URL";
    private static final String WEB_VIEW_SIGN = "web_view_sign";
    public static final String URL = "url";
}

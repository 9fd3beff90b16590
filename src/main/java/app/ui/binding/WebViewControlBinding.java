/*
 * Loads a URL into webView whenever one is set. setUrl stores the string and sets bit 1,
 * invalidateAll sets bit 2, and executeBindings loads the page when either bit is present. A URL
 * whose host WebViewEx.isSiteDomain accepts is loaded with the headers from
 * DeviceInfo.createParams; any other URL is loaded with no extra headers. The surrounding controls
 * are only mapped into fields by the constructor and get no bound values here.
 */
package app.ui.binding;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.device.info.DeviceInfo;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.view.PullToRefreshWebView;
import com.cyveren.douguolite.ui.widget.WebViewEx;

import e.g.a.util.Logger;

import java.util.Locale;

public class WebViewControlBinding extends WebViewBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public WebViewControlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 is webView from its binding tag, and 1 to 11 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private WebViewControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (LinearLayout) bindings[2], (ImageView) bindings[5], (LinearLayout) bindings[4],
                (RelativeLayout) bindings[9], (LinearLayout) bindings[11], (LinearLayout) bindings[10], (ImageView) bindings[7],
                (LinearLayout) bindings[6], (PullToRefreshWebView) bindings[8], (RelativeLayout) bindings[1], (WebViewEx) bindings[0]);
        this.mDirtyFlags = -1L;
        this.webView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 12 carries the URL; any other id returns false.
        if (12 == variableId) {
            this.setUrl((String)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setUrl(@Nullable String Url) {
        this.url = Url;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(12);
        // Only schedules the load; the page is loaded later in executeBindings.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String url = this.url;
        // Mask 3 is the url bit (1) or a full invalidation (2), so an invalidateAll loads the
        // current url again.
        if ((dirtyFlags & 3L) != 0L) {
            WebViewEx webViewEx = this.webView;
            // A null or empty url loads nothing, and the web view keeps its current page.
            if (!TextUtils.isEmpty(url)) {
                try {
                    // Pages of the own site are also loaded with the extra headers
                    if (isSiteHost(url)) {
                        webViewEx.getContext();
                        webViewEx.loadUrl(url, DeviceInfo.createParams());
                    } else {
                        webViewEx.loadUrl(url, null);
                    }
                } catch (Exception e) {
                    // An exception from parsing or loading is logged and not rethrown, so the
                    // binding pass goes on.
                    Logger.printError(e);
                }
            }
        }

    }

    /**
     * Returns true only when the URL has a host and WebViewEx.isSiteDomain accepts its lowercase
     * form. A URL with no host, such as a relative path, returns false and is loaded without the
     * extra headers.
     */
    private static boolean isSiteHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Locale.ROOT makes the lowercasing the same on every device locale, so a mixed-case host
        // is always compared in one form.
        host = host.toLowerCase(Locale.ROOT);
        return WebViewEx.isSiteDomain(host);
    }

    static {
        // Each of these views has an id and no binding expression, and gets one fixed slot from 1
        // to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webview_control, 1);
        sViewsWithIds.put(R.id.back_view, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.next_view, 4);
        sViewsWithIds.put(R.id.next, 5);
        sViewsWithIds.put(R.id.refresh_view, 6);
        sViewsWithIds.put(R.id.refresh, 7);
        sViewsWithIds.put(R.id.web_view_ex, 8);
        sViewsWithIds.put(R.id.progress_back, 9);
        sViewsWithIds.put(R.id.progress_past, 10);
        sViewsWithIds.put(R.id.progress_future, 11);
    }
}

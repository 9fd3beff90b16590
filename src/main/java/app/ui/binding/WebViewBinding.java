/*
 * Abstract binding for a web view layout with navigation controls; the constructor receives twelve
 * views but keeps only the WebViewEx. setUrl() is abstract; WebPageBinding includes this binding
 * and calls setUrl() on passes where its URL or viewModel bits are dirty.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.ui.view.PullToRefreshWebView;
import com.cyveren.douguolite.ui.widget.WebViewEx;

public abstract class WebViewBinding extends ViewDataBinding {
    public final WebViewEx webView;

    public String url;

    public WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backBtn, LinearLayout backLayout, ImageView forwordBtn, LinearLayout linkbtnLayout, RelativeLayout navigation, LinearLayout navigationLayout, LinearLayout pageNextLayout, ImageView refreshButton, LinearLayout webControlPanel, PullToRefreshWebView webPage, RelativeLayout webPageParent, WebViewEx webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    public abstract void setUrl(String url);
}

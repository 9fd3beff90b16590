/*
 * Base of the ratio ad item binding. It keeps the adText and container views that the subclass
 * constructor passes in, and declares the bindable position, adapter and DspBean with their
 * setters. The subclass setters write these fields and set a dirty bit each, so going through them
 * is what causes a rebind; a direct write does not.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.feed.adapter.FeedAdapter;

import com.cyveren.douguolite.data.bean.DspBean;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

public abstract class RatioAdItemBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView adText;
    @NonNull
    public final LinearLayout container;
    @Bindable
    public FeedAdapter mAdItem;
    @Bindable
    public DspBean mDspBean;
    @Bindable
    public Integer mPosition;

    /**
     * The subclass clears the tags of both stored views right after this constructor runs.
     */
    public RatioAdItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RatioFrameLayout ratioFrameLayout, TextView adText, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adText = adText;
        this.container = container;
    }

    public abstract void setAdItem(@Nullable FeedAdapter adapter);

    public abstract void setDspBean(@Nullable DspBean bean);

    public abstract void setPosition(@Nullable Integer integer);
}

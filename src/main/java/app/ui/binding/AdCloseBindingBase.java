/*
 * Declares the three bindable values of the ad close binding and the setters a concrete binding
 * must supply. The fields are written by those setters and read when bindings run. Assigning a
 * field directly sets no dirty bit, so no rebind follows.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.feed.adapter.FeedAdapter;

import com.cyveren.douguolite.data.bean.DspBean;

public abstract class AdCloseBindingBase extends ViewDataBinding {
    @Bindable
    public FeedAdapter mAdItem;
    @Bindable
    public DspBean mDspBean;
    @Bindable
    public Integer mPosition;

    public AdCloseBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeContainer) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setAdItem(@Nullable FeedAdapter adapter);

    public abstract void setDspBean(@Nullable DspBean bean);

    public abstract void setPosition(@Nullable Integer integer);
}

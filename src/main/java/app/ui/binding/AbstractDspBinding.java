/*
 * Declares the common fields of the Dsp ad binding: a container and a text view fixed at
 * construction, and the position, itemViewModel and dspBean variables that subclasses set through
 * the abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.data.bean.DspBean;

import app.feed.adapter.FeedAdapter;

abstract public class AbstractDspBinding extends ViewDataBinding {

    public final LinearLayout container;

    public final TextView textView;

    /**
     * These variable fields are written by the subclass setters and read back in
     * executeBindings().
     */
    public Integer position;

    public FeedAdapter itemViewModel;

    public DspBean dspBean;

    public AbstractDspBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, TextView textView, LinearLayout body) {
        super(bindingComponent, root, localFieldCount);
        this.container = body;
        this.textView = textView;
    }

    public abstract void setItemViewModel(@Nullable FeedAdapter itemViewModel);

    public abstract void setDspBean(@Nullable DspBean dspBean);

    public abstract void setPosition(@Nullable Integer position);
}

package app.feed.adapter;

import android.view.View;

import java.util.Objects;

public final class FeedClickListener implements View.OnClickListener {
    public final BaseBindingAdapter holder;
    public final BaseBindingAdapter.BindingHolder item;

    public FeedClickListener(BaseBindingAdapter holder,BaseBindingAdapter.BindingHolder item){
        this.holder=holder;
        this.item=item;
    }

    @Override
    public final void onClick(View v) {
        // A null holder throws NullPointerException on click. item is not read here.
        Objects.requireNonNull(holder);
    }
}

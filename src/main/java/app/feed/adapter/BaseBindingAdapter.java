package app.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import d.j.g_2;
import d.s.c.o;

public abstract class BaseBindingAdapter<M, B extends ViewDataBinding> extends e.g.b.a.a<M, B> {

  public BaseBindingAdapter(Context context, o<M> typeToken) {
    super(context, typeToken);
  }

  /**
   * Click and long-click listeners are attached once per created holder, not on every bind.
   */
  @Override
  public RecyclerView.b0 l(ViewGroup parent, int viewType) {
    ViewDataBinding binding = inflate(parent, viewType);
    BindingHolder holder = new BindingHolder(binding.q);
    View view = holder.b;
    view.setOnClickListener(new FeedClickListener(this, holder));
    view.setOnLongClickListener(new FeedLongClickListener(this, holder));
    return holder;
  }

  @Override
  public void j(final RecyclerView.b0 holder, final int position) {
    View view = holder.b;
    ViewDataBinding binding = ViewDataBinding.h(view);
    s((B) binding, (M) r(position), holder);
    if (binding != null) {
      binding.g();
    }
  }


  /**
   * Every view type stored in the adapter must map to a layout here, because each new holder is
   * inflated from it.
   */
  public abstract int getLayoutRes(int viewType);

  private ViewDataBinding inflate(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(f);
    return g_2.c(
        layoutInflater,
        getLayoutRes(viewType),
        parent,
        false
    );
  }

  public static class BindingHolder extends RecyclerView.b0 {
    public BindingHolder(View itemView) {
      super(itemView);
    }
  }
}

/*
 * Base RecyclerView adapter for data-binding rows. onCreateViewHolder inflates the layout a
 * subclass picks through getLayoutRes and attaches click and long-click listeners.
 * onBindViewHolder gets the binding back from the row's root view and passes it, the item and the
 * holder to the subclass's onBindItem. The holder never stores the binding; DataBindingUtil looks
 * it up from the view on each bind.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.binding_recyclerview.adapter.BaseDataBindingAdapter;

public abstract class BaseBindingAdapter<M, B extends ViewDataBinding> extends BaseDataBindingAdapter<M, B> {

  public BaseBindingAdapter(Context context, DiffUtil.ItemCallback<M> typeToken) {
    super(context, typeToken);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewDataBinding binding = inflate(parent, viewType);
    BindingHolder holder = new BindingHolder(binding.getRoot());
    View view = holder.itemView;
    view.setOnClickListener(new FeedClickListener(this, holder));
    view.setOnLongClickListener(new FeedLongClickListener(this, holder));
    return holder;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    View view = holder.itemView;
    // This lookup works because inflate built the row through DataBindingUtil, which attaches the
    // binding to the row's root view.
    ViewDataBinding binding = DataBindingUtil.getBinding(view);
    onBindItem((B) binding, (M) getItem(position), holder);
    if (binding != null) {
      // Applies the values onBindItem just set right away, so a recycled row does not briefly show
      // its previous item.
      binding.executePendingBindings();
    }
  }


  public abstract int getLayoutRes(int viewType);

  private ViewDataBinding inflate(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
    // attachToParent is false because RecyclerView adds the row to the parent itself.
    return DataBindingUtil.inflate(
        layoutInflater,
        getLayoutRes(viewType),
        parent,
        false
    );
  }

  public static class BindingHolder extends RecyclerView.ViewHolder {
    public BindingHolder(View itemView) {
      super(itemView);
    }
  }
}

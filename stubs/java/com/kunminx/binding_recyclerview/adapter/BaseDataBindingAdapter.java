// Stands in for KunMinX binding-recyclerview's BaseDataBindingAdapter (com.kunminx.binding_recyclerview.adapter), which is not served: only the members the app calls.
package com.kunminx.binding_recyclerview.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A ListAdapter whose rows are data-bound layouts: subclasses inflate the binding for a view type
 * and fill it in {@link #onBindItem}.
 */
public abstract class BaseDataBindingAdapter<M, B extends ViewDataBinding> extends ListAdapter<M, RecyclerView.ViewHolder> {

    protected Context mContext;

    public OnItemClickListener<M> mOnItemClickListener;

    public OnItemLongClickListener<M> mOnItemLongClickListener;

    public BaseDataBindingAdapter(Context context, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<M> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<M> onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public M getItem(int position) {
        return super.getItem(position);
    }

    protected abstract void onBindItem(B binding, M item, RecyclerView.ViewHolder holder);

    public interface OnItemClickListener<M> {
        void onItemClick(int viewId, M item, int position);
    }

    public interface OnItemLongClickListener<M> {
        void onItemLongClick(int viewId, M item, int position);
    }
}

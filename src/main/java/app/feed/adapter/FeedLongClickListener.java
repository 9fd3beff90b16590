/*
 * Forwards a long press on an adapter row to the adapter's item long-click listener, passing the
 * row view's id, the item at the row's current adapter position and that position. Nothing is
 * reported when no listener is set or the row has no position yet.
 */
package app.feed.adapter;

import android.view.View;

import java.util.Objects;

public final class FeedLongClickListener implements View.OnLongClickListener {
    public final BaseBindingAdapter holder;
    public final BaseBindingAdapter.BindingHolder item;

    public FeedLongClickListener(BaseBindingAdapter holder, BaseBindingAdapter.BindingHolder item){
        this.holder=holder;
        this.item=item;
    }

    @Override
    public final boolean onLongClick(View v) {
        Objects.requireNonNull(holder);
        if (holder.mOnItemLongClickListener != null) {
            int position = item.getBindingAdapterPosition();
            if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                holder.mOnItemLongClickListener.onItemLongClick(item.itemView.getId(), holder.getItem(position), position);
            }
        }
        // Returning false leaves the long press marked as not consumed by this listener.
        return false;
    }
}

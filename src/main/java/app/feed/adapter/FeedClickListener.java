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
        // Reports the click to the adapter's item-click listener, if one is set, with the row's
        // current position and item.
        if (holder.mOnItemClickListener != null) {
            int position = item.getBindingAdapterPosition();
            if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                holder.mOnItemClickListener.onItemClick(item.itemView.getId(), holder.getItem(position), position);
            }
        }
    }
}

/*
 * Calls onLoadMore when a RecyclerView comes to rest with its end in view, the last scroll went
 * down and canLoadMore is true. onScrolled records the direction from each dy,
 * onScrollStateChanged checks the rest only when the state turns idle (0), and canLoadMore is left
 * to the code using this class.
 */
package app.ad;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class ScrollLoadListener extends RecyclerView.OnScrollListener {
    public boolean scrollingDown = false;
    public boolean canLoadMore = false;

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            if (newState != 0) {
                return;
            }
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int[] lastPositions = new int[spanCount];
            if (spanCount >= staggeredGridLayoutManager.getSpanCount()) {
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // The highest last-visible position over all spans marks the end; with 2 spans
                // showing [18, 19] and 20 items, 19 equals 20 - 1 and loading goes ahead.
                int maxPosition = Integer.MIN_VALUE;
                for (int j = 0; j < spanCount; j++) {
                    int position = lastPositions[j];
                    if (position > maxPosition) {
                        maxPosition = position;
                    }
                }
                if (maxPosition != staggeredGridLayoutManager.getItemCount() - 1 || !this.scrollingDown || !this.canLoadMore) {
                    return;
                }
            } else {
                StringBuilder message = new StringBuilder("Provided int[]'s size must be more than or equal to span count. Expected:");
                message.append(staggeredGridLayoutManager.getSpanCount());
                message.append(", array size:");
                message.append(spanCount);
                throw new IllegalArgumentException(message.toString());
            }
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            Log.d("OnScrollListener", "onScrollStateChanged: " + newState);
            if (newState != 0) {
                return;
            }
            // childCount counts only the attached views; with 30 items, 8 attached and the first
            // visible at 22, 30 - 8 is not above 22, so loading goes ahead.
            int childCount = recyclerView.getChildCount();
            int itemCount = layoutManager.getItemCount();
            int visiblePosition = layoutManager.findFirstVisibleItemPosition();
            StringBuilder message = new StringBuilder("onScrollStateChanged: ");
            message.append(itemCount - childCount);
            message.append("=====");
            message.append(visiblePosition);
            Log.d("OnScrollListener", message.toString());
            if (itemCount - childCount > visiblePosition || !this.scrollingDown || !this.canLoadMore) {
                return;
            }
        } else {
            // Any other layout manager never triggers loading.
            return;
        }
        onLoadMore();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A scroll with dy of 0, such as a purely horizontal one, clears the flag.
        this.scrollingDown = dy > 0;
    }

}

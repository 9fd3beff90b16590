/*
 * Turns a View click into a call to ItemClickCallback with the index fixed at construction,
 * letting one callback serve many views and tell them apart.
 */
package app.ui.listener;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {

    public final ItemClickCallback callback;
    public final int viewIndex;

    public interface ItemClickCallback {
        void onItemClick(int index, View view);
    }

    public IndexedClickListener(ItemClickCallback callback, int index) {
        this.callback = callback;
        this.viewIndex = index;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(viewIndex, view);
    }

}

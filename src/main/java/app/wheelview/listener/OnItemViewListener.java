package app.wheelview.listener;

import android.view.View;

/**
 * Lets callers adjust an item view before it is shown.
 */
public interface OnItemViewListener {

    /**
     * Callback which is invoked when data item is ready to show.
     *
     * @param position The item's position.
     * @param itemView The item's view.
     */
    void onItemView(int position, int itemViewType, int staffPosition, View itemView);


}

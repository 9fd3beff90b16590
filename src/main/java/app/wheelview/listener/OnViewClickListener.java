package app.wheelview.listener;

import android.view.View;

/**
 * Single-method callback that receives the clicked view.
 */
public interface OnViewClickListener {

    /**
     * Callback which is invoked when view is clicked.
     *
     * @param v The clicked view
     */
    void onViewClick(View v);

}

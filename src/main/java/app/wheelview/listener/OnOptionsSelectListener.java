package app.wheelview.listener;

import android.view.View;

/**
 * Listener of an options picker: receives the picked index of each wheel when it is confirmed.
 */
public interface OnOptionsSelectListener {

    /**
     * Callback which is invoked when the picked options are confirmed.
     *
     * @param options1 The index picked in the first wheel (likewise options2 and options3).
     * @param v The view that confirmed the choice (may be null).
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);


}

package app.wheelview.listener;

/**
 * Notified with the new index when the selection changes.
 */
public interface OnIndexChangedListener {

    /**
     * Callback which is invoked when selected data is changed.
     *
     * @param index The current idx of wheelpicker's data.
     */
    void onIndexChanged(int index);

}

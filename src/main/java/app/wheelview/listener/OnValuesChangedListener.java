package app.wheelview.listener;

/**
 * Reports the old and new value together with the item total.
 */
public interface OnValuesChangedListener {

    /**
     * Callback method for WheelView's values changed.
     *
     * @param oldValue Old value.
     * @param newValue New value.
     */
    void onValuesChanged(int oldValue, int newValue, int total);


}

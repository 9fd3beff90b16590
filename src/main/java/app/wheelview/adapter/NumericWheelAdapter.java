/*
 * Wheel items are the integers from minValue to maxValue inclusive.
 */
package app.wheelview.adapter;

public class NumericWheelAdapter implements WheelAdapter {
    public int minValue;
    public int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // For example, min 1 and max 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < getItemsCount()) {
            return minValue + position;
        }
        // Positions outside the range yield 0 rather than an exception.
        return 0;
    }
}

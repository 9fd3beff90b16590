package app.wheelview.adapter;

import java.util.List;

/**
 * Supplies the items of a list to a wheel; an index outside the list gives "".
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    public final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public Object getItem(int index) {
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }
}

package app.wheelview.adapter;

/**
 * Supplies the item count and the item at each index for a wheel.
 */
public interface WheelAdapter<T> {

    /**
     * 获取数据数量
     * @return 数据数量
     */
    int getItemsCount();

    /**
     * 根据索引获取数据
     * @param index 元素索引
     * @return 指定索引的item
     */
    T getItem(int index);
}

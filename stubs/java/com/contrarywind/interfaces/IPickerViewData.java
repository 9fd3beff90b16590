// Stand-in for com.contrarywind.interfaces.IPickerViewData of Android-PickerView (wheelview 4.1.x), which is not served.
package com.contrarywind.interfaces;

/**
 * An item a wheel shows by its own text instead of its toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}

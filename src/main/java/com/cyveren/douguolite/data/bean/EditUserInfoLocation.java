/*
 * Region entry for a picker wheel, holding an id, a name and a nested list of City entries.
 * getPickerViewText returns the name, so the picker shows the name.
 */
package com.cyveren.douguolite.data.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

/**
 * 地区
 */
public class EditUserInfoLocation extends Bean implements IPickerViewData {
    private static final long serialVersionUID = -927069763162887217L;
    public int id;
    public String name;


    @Override
    public String getPickerViewText() {
        return name;
    }

    public ArrayList<City> city = new ArrayList<>();
    public static class City extends Bean{
        public String name;
        public int id;
    }

}

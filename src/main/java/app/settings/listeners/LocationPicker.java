/*
 * Receives the region wheel's chosen positions and stores the picked place on the info settings
 * activity: a display string, the province id, and the id of the City entry as cityId. It also
 * writes the display string into provinceText; thirdPosition is ignored.
 */
package app.settings.listeners;

import android.view.View;

import app.wheelview.listener.OnOptionsSelectListener;

import com.cyveren.douguolite.data.bean.EditUserInfoLocation;
import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

import java.util.List;

public class LocationPicker implements OnOptionsSelectListener {
    public final SettingInfoActivity activity;
    public final List provinces;
    public final List cities;
    public final List districts;

    public LocationPicker(SettingInfoActivity activity, List provinces, List cities, List districts) {
        this.activity = activity;
        this.provinces = provinces;
        this.cities = cities;
        this.districts = districts;
    }

    @Override
    public void onOptionsSelect(int firstPosition, int secondPosition, int thirdPosition, View view) {
        EditUserInfoLocation province = null;
        // provinces holds EditUserInfoLocation entries indexed by the first wheel position.
        if (provinces.size() > 0) {
            province = (EditUserInfoLocation) provinces.get(firstPosition);
        }
        List regions = null;
        int selectedDistrictId = 0;
        // cities holds a list of names per province and districts holds a list of City objects per
        // province. Both are indexed by first then second position, so they must line up with
        // provinces and with each other.
        if (cities.size() > 0) {
            regions = (List) cities.get(firstPosition);
            EditUserInfoLocation.City city = (EditUserInfoLocation.City) ((List) districts.get(firstPosition)).get(secondPosition);
            selectedDistrictId = city.id;
        }

        // With province name 广东 and city name 广州 this gives "广东 广州".
        activity.region = province.name + " " + ((String) regions.get(secondPosition));
        activity.provinceId = province.id;
        activity.cityId = selectedDistrictId;
        activity.provinceText.setText(activity.region);
    }
}

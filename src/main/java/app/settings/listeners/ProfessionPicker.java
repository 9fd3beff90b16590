/*
 * Receives the profession wheel's first position, stores the matching Profession entry on the info
 * settings activity and shows its text in professionText. The other wheel positions are ignored.
 */
package app.settings.listeners;

import android.view.View;

import app.wheelview.listener.OnOptionsSelectListener;

import com.cyveren.douguolite.data.bean.ProfessionListBean;
import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

import java.util.ArrayList;

public class ProfessionPicker implements OnOptionsSelectListener {
    public final SettingInfoActivity activity;
    public final ArrayList professions;

    public ProfessionPicker(SettingInfoActivity activity, ArrayList professions) {
        this.activity = activity;
        this.professions = professions;
    }

    @Override
    public void onOptionsSelect(int firstPosition, int secondPosition, int thirdPosition, View view) {
        // firstPosition indexes professions directly, so this must be the same list the wheel was
        // filled with.
        ProfessionListBean.Profession profession = (ProfessionListBean.Profession) professions.get(firstPosition);
        activity.profession = profession;
        activity.professionText.setText(profession.p);
    }
}

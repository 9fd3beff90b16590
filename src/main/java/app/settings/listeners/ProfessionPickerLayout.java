/*
 * Sets up the profession picker's custom layout, in the same way as the birthday picker. The
 * btnCancel text view shows the title, and a click on btnSubmit makes the activity's
 * professionPicker confirm and then dismiss.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.TextView;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

import app.wheelview.listener.CustomListener;

/**
 * 职业选择器布局初始化类
 */
public class ProfessionPickerLayout implements CustomListener {
  public final SettingInfoActivity activity;

  public ProfessionPickerLayout(SettingInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void customLayout(View view) {
    ((TextView) view.findViewById(R.id.btnCancel)).setText("选择职业");
    ((TextView) view.findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //弹出框消失
        activity.professionPicker.confirm();
        activity.professionPicker.dismiss();
      }
    });
  }
}

/*
 * Sets up the birthday picker's custom layout. The text view with id btnCancel is given the title
 * text, and a click on btnSubmit makes the activity's birthdayPicker confirm and then dismiss.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.TextView;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

import app.wheelview.listener.CustomListener;

/**
 * 生日选择器布局初始化类
 */
public class BirthdayPickerLayout implements CustomListener {
  public final SettingInfoActivity activity;

  public BirthdayPickerLayout(SettingInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void customLayout(View view) {
    ((TextView) view.findViewById(R.id.btnCancel)).setText("选择生日");
    ((TextView) view.findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //弹出框消失
        activity.birthdayPicker.confirm();
        activity.birthdayPicker.dismiss();
      }
    });
  }
}

package app.settings.listeners;

import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.wheelview.listener.OnTimeSelectListener;

/**
 * 选择生日监听器回调类
 */
public class BirthdayPickerCallback implements OnTimeSelectListener {
  /**
   * Holds the settings activity and defines no methods of its own.
   */
  public final SettingInfoActivity activity;

  public BirthdayPickerCallback(SettingInfoActivity activity) {
    this.activity = activity;
  }

  /**
   * The birthday picker's listener: the picked date becomes the birthday, as
   * yyyy-MM-dd, shown and sent on save.
   */
  @Override
  public void onTimeSelect(Date date, View v) {
    if (date == null) {
      return;
    }
    activity.birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    activity.birthdayText.setText(activity.birthday);
  }
}

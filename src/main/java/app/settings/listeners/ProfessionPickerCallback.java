package app.settings.listeners;

import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.wheelview.listener.WheelListenerMarker;

/**
 * 选择职业监听器回调类
 */
public class ProfessionPickerCallback implements WheelListenerMarker {
  /**
   * Holds the settings activity and defines no methods of its own.
   */
  public final SettingInfoActivity activity;

  public ProfessionPickerCallback(SettingInfoActivity activity) {
    this.activity = activity;
  }

  /**
   * The birthday picker's listener (despite its name): the picked date becomes the birthday, as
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

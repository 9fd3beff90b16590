package app.settings.listeners;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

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
}

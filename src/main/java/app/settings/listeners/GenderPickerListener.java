/*
 * Handles a pick in the gender option wheel. The chosen string from options is shown in sexText,
 * and sexValue becomes 1 for the male label and 0 for anything else.
 */
package app.settings.listeners;

import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

import java.util.ArrayList;

import app.wheelview.listener.OnOptionsSelectListener;

/**
 * 选择性别点击监听器
 */
public class GenderPickerListener implements OnOptionsSelectListener {
  public final SettingInfoActivity activity;
  public final ArrayList options;

  public GenderPickerListener(SettingInfoActivity activity, ArrayList options) {
    this.activity = activity;
    this.options = options;
  }

  @Override
  public void onOptionsSelect(int options1, int options2, int options3, View v) {
    String value = (String) options.get(options1);
    activity.sexText.setText(value);
    // The check reads back the text just set, so it tests the option that was picked.
    if (activity.sexText.getText().toString().equals("男")) {
      activity.sexValue = 1;
    } else {
      activity.sexValue = 0;
    }
  }
}

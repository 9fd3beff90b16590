/*
 * Holds the settings-info activity, which AvatarOffsetRunnable reaches through it; no methods are
 * declared here.
 */
package app.settings.listeners;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

import app.ad.KeyboardCallback;

public class SettingInfoHolder implements KeyboardCallback {
  public final SettingInfoActivity activity;

  public SettingInfoHolder(SettingInfoActivity activity) {
    this.activity = activity;
  }

}

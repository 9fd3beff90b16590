/*
 * Handles a click on the settings screen's logout control by showing a confirmation dialog. Its
 * confirm button runs LogoutConfirmListener for the same activity, and its cancel button uses a
 * shared no-op listener. Any exception from creating, showing or tinting the dialog is logged
 * rather than thrown.
 */
package app.settings.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.activity.SettingActivity;

import e.g.a.util.Logger;

public final class LogoutClickListener implements View.OnClickListener {

  public final SettingActivity activity;

  public LogoutClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    Activity context = activity.activity;
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage("确定要退出登录吗?");
    builder.setTitle("提示");
    final LogoutConfirmListener f = new LogoutConfirmListener(activity);
    String str = "确认";
    builder.setPositiveButton(str, f);
    final NoOpDialogClickListener instance = NoOpDialogClickListener.instance;
    builder.setNegativeButton("取消", instance);
    try {
      final AlertDialog create = builder.create();
      create.show();
      // The button is fetched after show, since an AlertDialog's buttons exist only once the
      // dialog is shown.
      Button positiveButton = create.getButton(AlertDialog.BUTTON_POSITIVE);
      positiveButton.setTextColor(ContextCompat.getColor(App.instance, R.color.blue_text));
    } catch (Exception e) {
      Logger.printError(e);
    }

  }
}

package app.settings.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertController;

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
    d.b.c.d_2.a builder = new d.b.c.d_2.a(context);
    final AlertController.b_2 params = builder.a;
    params.f = "确定要退出登录吗?";
    params.d = "提示";
    // Confirm goes to LogoutConfirmListener, while cancel uses the shared no-op listener.
    final LogoutConfirmListener f = new LogoutConfirmListener(activity);
    String str = "确认";
    params.g = str;
    params.h = f;
    final NoOpDialogClickListener instance = NoOpDialogClickListener.instance;
    params.i = "取消";
    params.j = instance;
    // The positive button is coloured only after show(). Any failure is logged, and the click then
    // does nothing more.
    try {
      final d.b.c.d_2 create = builder.a();
      create.show();
      AlertController alertController = create.h;
      Button positiveButton = alertController.o;
      positiveButton.setTextColor(d.g.c.a.d_2.a(App.instance, R.color.blue_text));
    } catch (Exception e) {
      Logger.printError(e);
    }

  }
}

/*
 * Handles the response to a profile edit sent by SettingInfoSaveListener. Either outcome closes
 * the progress dialog and toasts the server message. When that message is empty, a fixed failure
 * or success text is shown instead. Only a success saves the returned user, asks for a reload
 * through reloadLiveData and closes the screen, so after a failure the user stays on the form. Any
 * exception inside is logged as a debug line and dropped.
 */
package app.settings.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import com.cyveren.douguolite.data.bean.UserBean;
import com.cyveren.douguolite.ui.activity.SettingInfoActivity;
import com.kunminx.architecture.data.response.DataResult;

import app.util.AppUtils;
import e.g.a.util.Logger;

public class ProfileUpdateCallback implements DataResult.Result<UserBean> {
  public final SettingInfoActivity activity;

  public ProfileUpdateCallback(SettingInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(DataResult<UserBean> result) {
    try {
      if (!result.getResponseStatus().isSuccess()) {
        AppUtils.dismissProgress();
        if (TextUtils.isEmpty(result.getResponseStatus().getResponseResult().getMessage())) {
          AppUtils.showToast(activity.activity, "上传失败，请稍后重试", Toast.LENGTH_SHORT);
        } else {
          AppUtils.showToast(activity.activity, result.getResponseStatus().getResponseResult().getMessage(), Toast.LENGTH_SHORT);
        }
      } else {
        AppUtils.dismissProgress();
        if (!TextUtils.isEmpty(result.getResponseStatus().getResponseResult().getMessage())) {
          AppUtils.showToast(activity.activity, result.getResponseStatus().getResponseResult().getMessage(), Toast.LENGTH_LONG);
        } else {
          AppUtils.showToast(activity.activity, "资料修改成功", Toast.LENGTH_LONG);
        }
        // The saved profile comes back: it is stored at once, so Settings shows it on return.
        if (result.getResult() != null) {
          com.cyveren.douguolite.data.bean.UserInfo.getInstance().save(result.getResult());
          // introduction is kept in memory only (UserInfo does not store it).
          com.cyveren.douguolite.data.bean.UserInfo.getInstance().getUserBean().introduction = result.getResult().introduction;
        }
        // postValue is used rather than setValue, so the reload is queued to the main thread
        // whatever thread this runs on.
        activity.viewModel.reloadLiveData.postValue(Boolean.TRUE);
        activity.finish();
      }
    } catch (Exception e) {
      Logger.logDebug(e.toString());
    }
  }
}

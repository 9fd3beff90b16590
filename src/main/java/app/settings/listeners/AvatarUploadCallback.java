/*
 * Handles the result of an avatar upload for the settings-info screen. On success the returned
 * image URL becomes the activity's avatarUrl, and the avatar widget shows it.
 * SettingInfoSaveListener later compares avatarUrl with the stored avatar to decide whether to
 * send it. On failure the server's message is toasted. When that message is empty, a string
 * resource is shown instead, through a runnable posted to the UI thread.
 */
package app.settings.listeners;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.UploadImageResultBean;
import com.cyveren.douguolite.ui.activity.SettingInfoActivity;
import com.cyveren.douguolite.ui.widget.UserPhotoWidget;
import com.kunminx.architecture.data.response.DataResult;

import app.util.AppUtils;
import e.g.a.util.DeferredActivityRunnable;

/**
 * 用户头像上传完成回调
 */
public class AvatarUploadCallback implements DataResult.Result<UploadImageResultBean> {
  public final SettingInfoActivity activity;

  public AvatarUploadCallback(SettingInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(DataResult<UploadImageResultBean> result) {
    if (result.getResponseStatus().isSuccess()) {
      activity.avatarUrl = result.getResult().image_url;
      UserPhotoWidget widget = activity.avatarWidget;
      widget.setHeadData(activity.avatarUrl);
      widget.setVerified("");
    } else {
      if (!TextUtils.isEmpty(result.getResponseStatus().getResponseResult().getMessage())) {
        AppUtils.showToast(activity.activity, result.getResponseStatus().getResponseResult().getMessage(), Toast.LENGTH_SHORT);
      } else {
        Activity hostActivity = this.activity.activity;
        String responseMsg = hostActivity.getResources().getText(R.string.IOExceptionPoint).toString();
        hostActivity.runOnUiThread(new DeferredActivityRunnable(hostActivity, responseMsg, Toast.LENGTH_SHORT, 107));
      }
    }
  }
}

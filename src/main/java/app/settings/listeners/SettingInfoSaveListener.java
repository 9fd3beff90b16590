/*
 * Saves the settings-info form. A blank nickname stops the save with a toast. Otherwise each field
 * is compared with the stored user, and only changed fields go into the request map. With no
 * changes the screen just closes. Otherwise a progress dialog is shown and the edit request is
 * sent, with ProfileUpdateCallback handling the reply.
 */
package app.settings.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

import java.util.HashMap;

import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import app.util.AppUtils;

/**
 * 设置用户信息页面保存点击监听器
 * 作用：保存用户配置
 */
public class SettingInfoSaveListener implements View.OnClickListener{
  public final SettingInfoActivity activity;

  public SettingInfoSaveListener(SettingInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (TextUtils.isEmpty(activity.nickNameEdit.getText().toString().trim())) {
      AppUtils.showToast(activity.activity, "昵称不能为空", Toast.LENGTH_LONG);
    } else {
      HashMap<String, Object> params = new HashMap<>();
      if (!TextUtils.equals(activity.avatarUrl, activity.userInfo.getUserBean().avatar_l)) {
        params.put("avatar_l", activity.avatarUrl);
      }
      if (!TextUtils.equals(activity.nickNameEdit.getText().toString(), activity.userInfo.getUserBean().nickname)) {
        params.put("nickname", activity.nickNameEdit.getText().toString());
      }
      // The stored gender is a string, and only "1" maps to 1, so empty, null or any other value
      // counts as 0. This matches the 0 or 1 that the gender picker writes to sexValue.
      int currentGender = 0;
      if (!TextUtils.isEmpty(activity.userInfo.getUserBean().gender) && activity.userInfo.getUserBean().gender.equals("1")) {
        currentGender = 1;
      }
      if (activity.sexValue != currentGender) {
        params.put("gender", activity.sexValue);
      }

      if (!TextUtils.equals(activity.birthday, activity.userInfo.getUserBean().birthday)) {
        params.put("birthday", activity.birthday);
      }

      // A region change is detected from the shown province text, but region, province_id and
      // city_id are all sent together from the activity's fields.
      if (!TextUtils.equals(activity.provinceText.getText().toString(), activity.userInfo.getUserBean().region)) {
        params.put("region", activity.region);
        params.put("province_id", activity.provinceId);
        params.put("city_id", activity.cityId);
      }
      // A null profession sends nothing. Otherwise job and job_id are sent only when profession.p
      // differs from the stored job.
      if (activity.profession == null || !TextUtils.equals(activity.profession.p, activity.userInfo.getUserBean().job)) {
        if (activity.profession != null) {
          params.put("job", activity.profession.p);
          params.put("job_id", activity.profession.id);
        }
      }
      // The signature (introduction) edited in the overlay; a missing one counts as empty.
      String introduction = activity.signatureText.getText().toString().trim();
      String oldIntroduction = activity.userInfo.getUserBean().introduction == null ? "" : activity.userInfo.getUserBean().introduction;
      if (!TextUtils.equals(introduction, oldIntroduction)) {
        params.put("introduction", introduction);
      }
      // Example: editing only the nickname gives one entry, so the request is sent; editing
      // nothing gives size 0, and the screen just closes.
      if (params.size() <= 0) {
        activity.finish();
      } else {
        AppUtils.showProgress(activity.activity, false);
        ApiClient apiClient = ApiClient.getInstance();
        ProfileUpdateCallback callback = new ProfileUpdateCallback(activity);
        apiClient.userCall = apiClient.retrofit.create(ApiService.class).editProfile(params);
        new ResponseCallback<>(apiClient.userCall, callback);
      }
    }
  }
}

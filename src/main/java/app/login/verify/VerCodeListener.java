package app.login.verify;

import android.text.TextUtils;
import android.widget.Toast;

import com.cyveren.douguolite.data.bean.LoginBean;
import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.ui.login.InputVerifyActivity;
import com.cyveren.douguolite.ui.widget.VerCodeInputWidget;
import com.kunminx.architecture.data.response.DataResult;
import com.kunminx.architecture.data.response.ResponseResult;

import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import app.util.AppUtils;

/**
 * Logs in with the code once every digit is typed. On success the user and token are saved, the
 * user is posted to the shared user data (which closes the phone screen and updates Mine) and the
 * code screen closes; on failure the message is shown and the input cleared.
 */
public class VerCodeListener implements VerCodeInputWidget.OnCompleteListener, DataResult.Result<LoginBean> {
    public final InputVerifyActivity activity;

    public VerCodeListener(InputVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String code) {
        AppUtils.showProgress(activity, false);
        ApiClient apiClient = ApiClient.getInstance();
        apiClient.loginCall = apiClient.retrofit.create(ApiService.class).loginByCode(activity.countryCode, activity.phone, code);
        new ResponseCallback<>(apiClient.loginCall, this);
    }

    @Override
    public void onResult(final DataResult<LoginBean> result) {
        // The result may arrive off the main thread; views are only touched on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgress();
                LoginBean bean = result.getResult();
                if (result.getResponseStatus().isSuccess() && bean != null && bean.user != null) {
                    UserInfo.getInstance().save(bean.user);
                    if (bean.token != null) {
                        UserInfo.getInstance().save(bean.token);
                    }
                    activity.viewModel.userLiveData.setValue(UserInfo.getInstance().getUserBean());
                    activity.finish();
                } else {
                    String message = null;
                    ResponseResult responseResult = result.getResponseStatus().getResponseResult();
                    if (responseResult != null) {
                        message = responseResult.getMessage();
                    }
                    if (TextUtils.isEmpty(message)) {
                        message = result.getResponseStatus().getMessage();
                    }
                    if (TextUtils.isEmpty(message)) {
                        message = "登录失败，请稍后重试";
                    }
                    AppUtils.showToast(activity, message, Toast.LENGTH_SHORT);
                    if (activity.codeInput != null) {
                        activity.codeInput.getEditText().setText("");
                    }
                }
            }
        });
    }
}

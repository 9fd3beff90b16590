/*
 * On a tap, a logged-out user goes to LoginByVerifyCodeActivity whatever userBean holds. A
 * logged-in user opens UserPhotoActivity, with the bean passed as USER_BEAN.
 */
package app.login.listener;

import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.data.bean.UserBean;
import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.ui.activity.UserPhotoActivity;
import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

public class UserPhotoClickListener implements View.OnClickListener {
    public final UserBean userBean;

    public UserPhotoClickListener(UserBean userBean) {
        this.userBean = userBean;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (!UserInfo.getInstance().hasLogin()) {
            intent = new Intent(v.getContext(), LoginByVerifyCodeActivity.class);
        } else {
            // With no bean to pass, a logged-in tap starts nothing.
            if (userBean == null) return;
            intent = new Intent(v.getContext(), UserPhotoActivity.class);
            intent.putExtra("USER_BEAN", userBean);
        }
        // Both branches launch from the tapped view's context.
        v.getContext().startActivity(intent);
    }
}

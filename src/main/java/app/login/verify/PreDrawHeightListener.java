package app.login.verify;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

/**
 * Sizes the login screen's space so the agreement clause sits at the bottom of the scroll view
 * when the form is shorter than the screen (and takes no room when it is not).
 */
public class PreDrawHeightListener implements ViewTreeObserver.OnPreDrawListener {
    public final LoginByVerifyCodeActivity activity;

    public PreDrawHeightListener(LoginByVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        if (activity.scrollView == null || activity.scrollView.getChildCount() == 0 || activity.space == null) {
            return true;
        }
        View content = activity.scrollView.getChildAt(0);
        int available = activity.scrollView.getHeight() - activity.scrollView.getPaddingTop() - activity.scrollView.getPaddingBottom();
        int others = content.getHeight() - activity.space.getHeight();
        int wanted = Math.max(0, available - others);
        ViewGroup.LayoutParams params = activity.space.getLayoutParams();
        if (params == null || params.height == wanted || available <= 0) {
            return true;
        }
        // Changed: this frame is skipped and drawn again after the new layout.
        params.height = wanted;
        activity.space.setLayoutParams(params);
        return false;
    }
}

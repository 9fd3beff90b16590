/*
 * Decides on every global layout pass whether the soft keyboard is open, by comparing the content
 * view's height, less system bar heights and the bottom stable inset, with the height of the
 * visible window frame. When the gap exceeds 25 dp, the login screen's bottom view registered
 * through KeyboardCallbackHolder is hidden; otherwise it is shown again.
 */
package e.g.a.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

import app.util.AppUtils;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardCallbackHolder callback;
    public final View contentView;
    public final Activity activity;

    public KeyboardVisibilityListener(KeyboardCallbackHolder callback, View contentView, Activity activity) {
        this.callback = callback;
        this.contentView = contentView;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // The visible frame shrinks while the keyboard is up, so its height drops below the
        // content view's height.
        contentView.getWindowVisibleDisplayFrame(r);
        int contentHeight = r.bottom - r.top;
        int contentHeightReal = contentView.getHeight();
        int barsHeight;
        // Bars are subtracted only when the visible frame starts below the top of the screen; a
        // frame starting at 0 is treated as already covering them.
        if (r.top != 0) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight();
            int softMenuBarHeight = 0;
            if (activity != null) {
                // 在 DecorView 子视图中查找导航栏背景，判断导航栏是否存在
                boolean haveNavigationBar = false;
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                if (decorView != null) {
                    for (int i = 0; i < decorView.getChildCount(); i++) {
                        decorView.getChildAt(i).getContext().getPackageName();
                        // The navigation bar counts as present only if a decor child has the
                        // resource entry name navigationBarBackground; only then is the system
                        // navigation_bar_height dimension added.
                        if (decorView.getChildAt(i).getId() != View.NO_ID && "navigationBarBackground"
                                .equals(activity.getResources().getResourceEntryName(decorView.getChildAt(i).getId()))) {
                            Log.e("NavigationBarExist", "true");
                            haveNavigationBar = true;
                            break;
                        }
                    }
                }
                if (haveNavigationBar) {
                    Resources res = activity.getResources();
                    int softMenuBarHeightId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                    // getIdentifier returns 0 when the dimension does not exist, which leaves the
                    // height at 0.
                    if (softMenuBarHeightId > 0) {
                        softMenuBarHeight = res.getDimensionPixelSize(softMenuBarHeightId);
                    }
                }
            }
            barsHeight = statusBarHeight + softMenuBarHeight;
        } else {
            barsHeight = 0;
        }

        int heightReal = contentHeightReal - barsHeight;
        // 通过反射读取 mStableInsets 获取底部系统栏高度
        int stableInsetBottom = 0;
        // The inset lookup is skipped when the content view fills the whole screen height or the
        // screen height minus the status bar.
        if (contentView != null && contentView.getHeight() != StatusBarUtils.screenSize.y
                && contentView.getHeight() != StatusBarUtils.screenSize.y - StatusBarUtils.getStatusBarHeight()) {
            try {
                // The reflected fields are cached in StatusBarUtils so each lookup happens once;
                // any failure, including a null inset rect, leaves the inset at 0.
                if (StatusBarUtils.attachInfoField == null) {
                    StatusBarUtils.attachInfoField = View.class.getDeclaredField("mAttachInfo");
                    StatusBarUtils.attachInfoField.setAccessible(true);
                }
                Object attachInfo = StatusBarUtils.attachInfoField.get(contentView);
                if (attachInfo != null) {
                    if (StatusBarUtils.stableInsetsField == null) {
                        StatusBarUtils.stableInsetsField = attachInfo.getClass().getDeclaredField("mStableInsets");
                        StatusBarUtils.stableInsetsField.setAccessible(true);
                    }
                    stableInsetBottom = ((Rect) StatusBarUtils.stableInsetsField.get(attachInfo)).bottom;
                }
            } catch (Exception e) {
                Logger.printError(e);
                stableInsetBottom = 0;
            }
        }
        // e.g. heightReal 2200, inset 130 and a visible frame of 1300 leave 770 px, counted as
        // open when above 25 dp as converted by AppUtils.dp2px; a frame of 2070 leaves 0 and
        // counts as closed.
        boolean keyboardVisible = heightReal - stableInsetBottom - contentHeight > AppUtils.dp2px(25f);

        if (keyboardVisible) {
            KeyboardCallbackHolder.KeyboardCallback callback = this.callback.callback;
            // Nothing happens while no callback is registered; a registered callback must be the
            // login screen's KeyboardListener or the cast fails.
            if (callback != null) {
                ((LoginByVerifyCodeActivity.KeyboardListener) callback).loginActivity.bottomView.setVisibility(View.GONE);
            }
        } else {
            KeyboardCallbackHolder.KeyboardCallback callback = this.callback.callback;
            if (callback != null) {
                ((LoginByVerifyCodeActivity.KeyboardListener) callback).loginActivity.bottomView.setVisibility(View.VISIBLE);
            }
        }
    }
}

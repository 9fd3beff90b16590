/*
 * Watches layout passes of an activity's root view to tell when the soft keyboard opens or closes.
 * On each change it either schedules an AvatarOffsetRunnable with the keyboard and navigation bar
 * heights, or resets the container's bottom margin. callback must be a SettingInfoHolder, whose
 * activity supplies the window, resources and container layout.
 */
package app.ad;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.util.AppUtils;
import app.settings.listeners.AvatarOffsetRunnable;
import app.settings.listeners.SettingInfoHolder;

/**
 * 键盘状态变化监听
 */
public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View watchedView;

    public final KeyboardCallback callback;

    public final Rect visibleFrame;
    public final int minKeyboardHeight;

    /**
     * Last reported state. It starts false, so the first layout pass with a tall enough gap counts
     * as a change.
     */
    public boolean keyboardShown;

    public KeyboardVisibilityListener(View activityRootView, KeyboardCallback callback) {
        this.watchedView = activityRootView;
        this.callback = callback;
        this.visibleFrame = new Rect();
        // Threshold in pixels for 100 dp; a gap of this size or less counts as no keyboard.
        this.minKeyboardHeight = Math.round(AppUtils.dp2px(100.0F));
        this.keyboardShown = false;
    }

    @Override
    public void onGlobalLayout() {
        // Get current visible frame
        this.watchedView.getWindowVisibleDisplayFrame(this.visibleFrame);
        // Calculate the height of keyboard
        int keyboardHeight = this.watchedView.getRootView().getHeight() - this.visibleFrame.height();
        final boolean isShown = keyboardHeight > this.minKeyboardHeight;

        // Check visibility has changed
        if (isShown == this.keyboardShown)
            return;
        this.keyboardShown = isShown;

        // Send the event to callback
        SettingInfoHolder infoHolder = (SettingInfoHolder) callback;
        if (this.keyboardShown) {
            Display display = infoHolder.activity.activity.getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            Point size = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            Resources resources = infoHolder.activity.activity.getResources();
            // The navigation bar height is read from the platform's dimension resource.
            int softBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
            // If the real and usable display heights differ by no more than the bar height minus
            // 10 px, the height becomes 0. For example, a 132 px bar gives 0 when the difference
            // is 0 px, and stays 132 when the difference is 132 px.
            if (realSize.y - size.y <= softBarHeight - 10) {
                softBarHeight = 0;
            }

            // 通过 ViewTree 判断是否显示了导航栏
            boolean hasNavigationBar = false;
            Activity act = infoHolder.activity.activity;
            ViewGroup rootView = (ViewGroup) act.getWindow().getDecorView();
            if (rootView != null) {
                for (int i = 0; i < rootView.getChildCount(); i++) {
                    rootView.getChildAt(i).getContext().getPackageName();
                    int id_bar = rootView.getChildAt(i).getId();
                    // The NO_ID check comes first because getResourceEntryName throws for an id
                    // with no resource entry.
                    if (id_bar != android.view.View.NO_ID && "navigationBarBackground".equals(act.getResources().getResourceEntryName(rootView.getChildAt(i).getId()))) {
                        hasNavigationBar = true;
                        break;
                    }
                }
            }
            // The offset runs 200 ms later on the container's message queue, with both heights
            // passed in.
            infoHolder.activity.containerLayout.postDelayed(new AvatarOffsetRunnable(infoHolder, hasNavigationBar, keyboardHeight, softBarHeight), 200);
        } else {
            // When the keyboard hides, the bottom margin returns to 0; the container's parent must
            // be a RelativeLayout for this cast.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) infoHolder.activity.containerLayout.getLayoutParams();
            params.bottomMargin = 0;
            infoHolder.activity.containerLayout.setLayoutParams(params);
        }
    }
}

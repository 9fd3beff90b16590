/*
 * Base screen that makes the status bar transparent with content drawn beneath it, rescales xdpi
 * from the screen size on every resource lookup, and tracks the foreground instance in a static
 * field. onCreate prepares the window before handing over to DataBindingActivity, which inflates
 * and binds the layout. onResume and onDestroy keep the static reference current. ViewModels come
 * from two lazily created providers, one scoped to this activity and one to the application.
 */
package e.g.a.databinding;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cyveren.douguolite.ui.activity.HomeActivity;
import com.kunminx.architecture.data.response.manager.NetworkStateManager;

import core.base.arch.BaseApplication;
import e.g.a.util.AppContext;
import e.g.a.util.DisplayUtils;
import e.g.a.util.StatusBarUtils;

public abstract class BaseActivity extends DataBindingActivity {

    public BaseActivity lastActivity;
    public static BaseActivity current;
    public ViewModelProvider viewModelProvider;
    public ViewModelProvider appViewModelProvider;

    /**
     * Subclasses override this to tint the status bar; the base returns transparent, and onCreate
     * applies the value only for screens other than HomeActivity.
     */
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    // 竖屏按宽度、横屏按高度调整 xdpi
    @Override
    public Resources getResources() {
        // Orientation is read from the application context's configuration, and the computed xdpi
        // is copied into the application context's metrics too, so both stay in step; e.g. a
        // portrait screen 1080 px wide gets 1080 * 72 / 360 = 216.
        boolean isVert = AppContext.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isVert) {
            Resources resources = super.getResources();
            DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(resources);
            displayMetrics.xdpi = displayMetrics.widthPixels * 72f / 360;
            AppContext.get().getResources().getDisplayMetrics().xdpi = displayMetrics.xdpi;
            return resources;
        } else {
            Resources resources = super.getResources();
            DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(resources);
            // e.g. a landscape screen 1080 px high gets 1080 * 72 / 640 = 121.5.
            displayMetrics.xdpi = displayMetrics.heightPixels * 72f / 640;
            AppContext.get().getResources().getDisplayMetrics().xdpi = displayMetrics.xdpi;
            return resources;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 透明状态栏，内容延伸到状态栏下方
        Window window = getWindow();
        // Needed for setStatusBarColor below to take effect; the light-status-bar bit already on
        // the decor view is kept while the layout-fullscreen and layout-stable flags are added.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int lightStatusBar = window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(lightStatusBar
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        ViewGroup contentView = findViewById(android.R.id.content);
        // Reuses a placeholder tagged TAG_STATUS_BAR if the content frame already has one,
        // otherwise adds a transparent view of status bar height, so repeated setup never stacks
        // two placeholders.
        View statusBarView = contentView.findViewWithTag("TAG_STATUS_BAR");
        if (statusBarView != null) {
            if (statusBarView.getVisibility() == View.GONE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            View fakeStatusBar = new View(this);
            fakeStatusBar.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight()));
            fakeStatusBar.setBackgroundColor(Color.TRANSPARENT);
            fakeStatusBar.setTag("TAG_STATUS_BAR");
            contentView.addView(fakeStatusBar);
        }
        StatusBarUtils.setStatusBarLightMode(this, true);
        // HomeActivity keeps its content under the status bar; other screens are pushed down by
        // the status bar height through top padding and get their own bar color.
        if (!(this instanceof HomeActivity)) {
            int statusBarColor = getStatusBarColor();
            getWindow().getDecorView().findViewById(android.R.id.content)
                    .setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
            getWindow().setStatusBarColor(statusBarColor);
        }
        // The window is configured before this call, which in DataBindingActivity runs initParam,
        // sets the layout and binds it.
        super.onCreate(savedInstanceState);
        // Static reference to the latest created (or resumed) activity; cleared when it is
        // destroyed.
        BaseActivity.current = this;
        lastActivity = this;
        // Registers the network state manager on this activity's lifecycle each time a screen is
        // created.
        getLifecycle().addObserver(NetworkStateManager.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in front, e.g. after the activity above it closed.
        BaseActivity.current = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here; when a newer screen has
        // already taken over, clearing without this check would drop that newer one.
        if (BaseActivity.current == this) {
            BaseActivity.current = null;
        }
    }

    /**
     * 获取仅在当前 Activity 范围内共享的 ViewModel
     *
     * @param modelClass ViewModel 实现类
     * @param <T>        ViewModel 子类
     * @return ViewModel 子类实例
     */
    public <T extends ViewModel> T getActivityViewModel(Class<T> modelClass) {
        // Built on first use; repeated calls with the same class return the same ViewModel for as
        // long as this activity's ViewModel store lives.
        if (null == viewModelProvider) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider.get(modelClass);
    }

    /**
     * 获取在应用全局 Application 范围内共享的 ViewModel
     *
     * @param modelClass ViewModel 实现类
     * @param <T>        ViewModel 子类
     * @return ViewModel 子类实例
     */
    public <T extends ViewModel> T getAppViewModel(Class<T> modelClass) {
        if (null == appViewModelProvider) {
            // The application context must be a BaseApplication, which acts as the ViewModel store
            // owner here, so ViewModels from this provider are shared by every screen; any other
            // application class fails the cast.
            appViewModelProvider = new ViewModelProvider(
                    (BaseApplication) getApplicationContext());
        }
        return appViewModelProvider.get(modelClass);
    }


}

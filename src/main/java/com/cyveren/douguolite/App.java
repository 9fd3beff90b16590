/*
 * Sets up process-wide state when the application starts and tracks when the whole app moves
 * between foreground and background. onCreate publishes the singleton, builds the
 * application-scoped SplashViewModel, reads the channel from manifest metadata and collects device
 * info. When debug logging is on, stored hosts can replace the DeviceInfo endpoints. Crash
 * reporting starts only in the main process once privacy is agreed. A lifecycle callback counts
 * started activities: dropping to zero records the time and screen state, and a later return past
 * splashKeepSilenceTime fires the splash event. onConfigurationChanged refreshes the display
 * values shared through StatusBarUtils.
 */
package com.cyveren.douguolite;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.ui.activity.HomeActivity;
import com.tencent.bugly.crashreport.CrashReport;

import core.base.arch.BaseApplication;
import e.g.a.util.AppContext;
import e.g.a.util.Logger;
import e.g.a.util.SpUtils;
import e.g.a.util.StatusBarUtils;
import app.ad.AdLogManager;
import app.ad.AnalyticsStore;
import core.lite.app.ad.AppLifecycleCallbacks;
import app.device.info.DeviceInfo;
import app.domain.viewmodel.SplashViewModel;

import java.util.Iterator;
import java.util.List;

public class App extends BaseApplication {
    /**
     * Bound to the main looper, so its runnables run on the UI thread whichever thread posts them;
     * the background callback uses it for the delayed ad log submission.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static App instance;

    /**
     * Obtained from viewModelProvider in onCreate; its splashEvent is set to true when the app
     * returns after a long enough stay in the background.
     */
    public SplashViewModel appViewModel;

    /**
     * Built once in onCreate with the application as owner, so view models taken from it are kept
     * in the application's store rather than an activity's.
     */
    public ViewModelProvider viewModelProvider;

    /**
     * Starts empty and is replaced by the CHANNEL_VALUE metadata. Bundle.getString returns null
     * when metadata exists without that key, so channel can become null before it is copied into
     * DeviceInfo and the crash report strategy.
     */
    public String channel = "";

    /**
     * Compared with the running process name to set isMainProcess; only an exact match counts, so
     * a process name with a ":" suffix is not the main process.
     */
    public String packageName = "com.cyveren.douguolite";

    // Number of currently started activities
    public int startedActivityCount;

    /**
     * Wall-clock milliseconds at which the started-activity count last fell to zero; 0 until the
     * first time the app goes to the background.
     */
    public static long stopTime = 0;

    /**
     * Minimum milliseconds in the background before a return fires the splash event; loaded in
     * onCreate, 3000 when nothing is stored.
     */
    public static long splashKeepSilenceTime = 0;

    public static boolean backgrounded = false;

    /**
     * Whether the screen was interactive when the app went to the background; false suppresses the
     * splash event on the next return.
     */
    public static boolean screenOnAtStop = false;

    /**
     * Cleared on every return to the foreground; if it is still set 3 seconds after going to the
     * background, it is submitted to AdLogManager with code 18.
     */
    public static DspBean pendingDsp = null;

    /**
     * Computed only inside the privacy-agreed branch of onCreate, so it stays false when privacy
     * has not been agreed.
     */
    public static boolean isMainProcess = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context context = instance;
        float previousDensity = StatusBarUtils.density;
        try {
            // Density is updated first because the width and height corrections below multiply by
            // it.
            StatusBarUtils.density = context.getResources().getDisplayMetrics().density;
            Configuration cfg = newConfig;
            // A null configuration falls back to the current one from resources, so the dp checks
            // below still have values.
            if (cfg == null) {
                cfg = context.getResources().getConfiguration();
            }
            int keyboard = cfg.keyboard;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display wmDisplay = wm.getDefaultDisplay();
                if (wmDisplay != null) {
                    wmDisplay.getMetrics(StatusBarUtils.displayMetrics);
                    wmDisplay.getSize(StatusBarUtils.displaySize);
                }
            }
            // The reported width is replaced by screenWidthDp times density, rounded up, only when
            // the two differ by more than 3 pixels; e.g. 360 dp at density 3.0 gives 1080, so a
            // reported 1080 is kept and a reported 1000 becomes 1080.
            if (cfg.screenWidthDp != Configuration.SCREEN_WIDTH_DP_UNDEFINED) {
                int widthDp = (int) Math.ceil(cfg.screenWidthDp * StatusBarUtils.density);
                if (Math.abs(StatusBarUtils.displaySize.x - widthDp) > 3) {
                    StatusBarUtils.displaySize.x = widthDp;
                }
            }

            // Same rule for the height: the dp-derived value wins only when it is more than 3
            // pixels from the reported height.
            if (cfg.screenHeightDp != Configuration.SCREEN_HEIGHT_DP_UNDEFINED) {
                int heightDp = (int) Math.ceil(cfg.screenHeightDp * StatusBarUtils.density);
                if (Math.abs(StatusBarUtils.displaySize.y - heightDp) > 3) {
                    StatusBarUtils.displaySize.y = heightDp;
                }
            }

            Logger.logDebugWithTag("cookbook", "display size = " + StatusBarUtils.displaySize.x + " " + StatusBarUtils.displaySize.y + " " + StatusBarUtils.displayMetrics.xdpi + "x" + StatusBarUtils.displayMetrics.ydpi);
        } catch (Exception e) {
            // Failures are only logged; fields assigned before the exception, such as density,
            // keep their new values.
            Logger.printError(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published right after super.onCreate because later steps, such as AnalyticsStore.init
        // and the crash report setup, are given instance.
        instance = this;
        AppContext.init(this);

        // The cast relies on getApplicationContext returning this application, which is a
        // BaseApplication.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider((BaseApplication) getApplicationContext());
        }
        appViewModel = viewModelProvider.get(SplashViewModel.class);

        try {
            // Must precede the host override block, which reads Logger.debugEnabled; a failure is
            // logged and startup continues.
            Logger.initDebugFlag(this);
        } catch (Exception e) {
            Logger.printError(e);
        }

        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                channel = bundle.getString("CHANNEL_VALUE");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.printError(e);
        }

        try {
            // Throwable is caught so that even an Error from analytics setup does not stop
            // onCreate.
            AnalyticsStore.init(instance);
        } catch (Throwable throwable) {
            Logger.printError(throwable);
        }

        DeviceInfo.channel = channel;
        DeviceInfo.collectDeviceInfo(this);
        // Each non-empty stored host replaces the matching DeviceInfo URL; an empty or missing
        // entry leaves the current value. Running after collectDeviceInfo, a stored host wins over
        // the value held at that point.
        if (Logger.debugEnabled) {
            if (!TextUtils.isEmpty(SpUtils.getInstance().preferences.getString("HOST", ""))) {
                DeviceInfo.apiBaseUrl = SpUtils.getInstance().preferences.getString("HOST", "");
            }
            if (!TextUtils.isEmpty(SpUtils.getInstance().preferences.getString("PASSPORT_HOST", ""))) {
                DeviceInfo.passportUrl = SpUtils.getInstance().preferences.getString("PASSPORT_HOST", "");
            }
            if (!TextUtils.isEmpty(SpUtils.getInstance().preferences.getString("UPLOAD_HOST", ""))) {
                DeviceInfo.uploadUrl = SpUtils.getInstance().preferences.getString("UPLOAD_HOST", "");
            }
            if (!TextUtils.isEmpty(SpUtils.getInstance().preferences.getString("TDAPI_HOST", ""))) {
                DeviceInfo.tdApiUrl = SpUtils.getInstance().preferences.getString("TDAPI_HOST", "");
            }
            if (!TextUtils.isEmpty(SpUtils.getInstance().preferences.getString("LOGS_HOST", ""))) {
                DeviceInfo.logsUrl = SpUtils.getInstance().preferences.getString("LOGS_HOST", "");
            }
            if (!TextUtils.isEmpty(SpUtils.getInstance().preferences.getString("M_HOST", ""))) {
                DeviceInfo.mobileUrl = SpUtils.getInstance().preferences.getString("M_HOST", "");
            }
            if (!TextUtils.isEmpty(SpUtils.getInstance().preferences.getString("DGAPI_HOST", ""))) DeviceInfo.dgApiUrl = SpUtils.getInstance().preferences.getString("DGAPI_HOST", "");
        }

        splashKeepSilenceTime = SpUtils.getInstance().preferences.getLong("SPLASH_KEEP_SILENCE_TIME", 3000);
        if (app.util.AppUtils.isPrivacyAgreed()) {
            //腾讯BugLy错误捕获
            // Look up the name of the current process
            String processName = null;
            if (app.util.AppUtils.isPrivacyAgreed()) {
                // The process name comes from the entry whose pid matches this process; with a
                // null list or no match it stays null and the equals below yields false.
                int myPid = android.os.Process.myPid();
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE))
                        .getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo info = iterator.next();
                        if (info.pid == myPid) {
                            processName = info.processName;
                            break;
                        }
                    }
                }
            }
            isMainProcess = packageName.equals(processName);
            if (isMainProcess) {
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(instance);
                strategy.setAppChannel(channel);
                strategy.setAppVersion(AppContext.getVersionName(instance));
                // Crash reports go to the app's log host (a DeviceInfo setting), never to a host of their own.
                CrashReport.setServerUrl(DeviceInfo.logsUrl);
                CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", Logger.debugEnabled, strategy);

                // The device id is the model name; the extra SDK data uses the Android release as
                // key and the SDK string as value.
                CrashReport.setDeviceId(instance, Build.MODEL);
                CrashReport.setSdkExtraData(instance, Build.VERSION.RELEASE, Build.VERSION.SDK);
            }
        }

        this.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                // Only the 0 to 1 transition means the app came to the foreground; starts of
                // further activities while one is already started are ignored.
                if (startedActivityCount == 1) {
                    // All three must hold; e.g. with the 3000 ms default, a stop at 10000 and a
                    // start at 14000 gives 4000 > 3000 and posts the event, a start at 12000 gives
                    // 2000 and does not, and a stop with the screen off never does.
                    if (backgrounded && screenOnAtStop && System.currentTimeMillis() - stopTime > splashKeepSilenceTime) {
                        // new Handler() uses the calling thread's looper, the main thread for
                        // lifecycle callbacks, which LiveData.setValue requires; the event comes
                        // 500 ms after the start.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                appViewModel.splashEvent.setValue(true);
                            }
                        }, 500);
                    }
                    // Clearing pendingDsp here keeps the delayed runnable from a stop less than 3
                    // seconds ago from submitting it.
                    backgrounded = false;
                    pendingDsp = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    backgrounded = true;
                    stopTime = System.currentTimeMillis();
                    PowerManager pm = (PowerManager) instance.getSystemService(Context.POWER_SERVICE);
                    // isInteractive is false when the screen is off, e.g. after the device was
                    // locked.
                    screenOnAtStop = pm.isInteractive();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pendingDsp != null) {
                                AdLogManager.submit(pendingDsp, 18, null);
                            }
                        }
                    }, 3000);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Resets screenOnAtStop when HomeActivity is destroyed, overriding any value
                // recorded when the app went to the background, so the next return fires no splash
                // event unless a later stop records true again.
                if (activity instanceof HomeActivity) {
                    screenOnAtStop = false;
                }
            }
        });
    }
}

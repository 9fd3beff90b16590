package com.cyveren.douguolite;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.cyveren.douguolite.data.bean.UserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.time.Duration;

import app.network.api.ApiClient;
import app.util.AppUtils;
import e.g.a.util.SpUtils;
import stubhost.Host;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Each test class runs in its own JVM (surefire reuseForks=false): the stub server, then the app with its hosts on it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Stored preferences the app finds at start; a test overrides it for another device state. */
    protected String[] storedPrefs() {
        return new String[0];
    }

    @Before
    public void pointHostsAtServer() throws Exception {
        forgetProcessState();
        Host.pointHostsAt(server.baseUrl(), storedPrefs());
    }

    /** Tests of one class share a JVM: drop what the previous test's process kept in static singletons. */
    private static void forgetProcessState() throws ReflectiveOperationException {
        SpUtils.cache.clear();
        ApiClient.instance = null;
        App.pendingDsp = null;
        xyz.doikki.videoplayer.player.VideoViewManager.instance().remove("detail");
        app.login.widget.AdCloseView.closedAdIds.clear(); // ads the user closed
        app.ad.SendLogState.instance = null; // an analytics upload still marked as sending
        for (Object[] field : new Object[][]{{UserInfo.class, "instance"}, {AppUtils.class, "firstLaunchToday"}}) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    protected static String consentGiven() {
        return "<boolean name=\"SHOW_PERMISSION_DIALOG\" value=\"true\" />\n    <int name=\"AGREE_PERMISSION_STATE\" value=\"1\" />";
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper while letting real time pass for the server's replies. */
    protected static void settle() throws InterruptedException {
        Host.settle(1500);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the looper clock on by millis in 20 ms steps (frames, timers and posted tasks run on the way). */
    protected static void advance(long millis) {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets real time pass for the server's replies (and a frame of looper time per step) until done holds; bounded, ~15 s. */
    protected static boolean advanceUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            advance(20);
            Thread.sleep(50);
        }
        advance(20);
        return done.getAsBoolean();
    }

    /** Runs the main looper with short real-time pauses until the condition holds (bounded, ~15 s); returns it. */
    protected static boolean waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        return done.getAsBoolean();
    }

    /** Logs in through the app's own login screens and requests (the code comes from the stub server's SMS); see LoginTest. */
    protected static void logIn(String phone) throws Exception {
        com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity login = start(com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity.class);
        login.phoneEditText.setText(phone);
        click(login, R.id.check_confirmation_clause);
        int sent = server.count("user/get_code");
        click(login, R.id.a_regist_by_phone_add_info_TextView_resend);
        com.cyveren.douguolite.ui.login.InputVerifyActivity verify = Robolectric.buildActivity(
                com.cyveren.douguolite.ui.login.InputVerifyActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitUntil(() -> server.count("user/get_code") > sent);
        verify.codeInput.getEditText().setText(server.codeFor(phone));
        if (!waitUntil(() -> UserInfo.getInstance().hasLogin())) {
            throw new AssertionError("login through the app failed");
        }
    }

    /** Answers the app's pending runtime-permission request the way the system's dialog does (result to the asking activity). */
    protected static void answerPermissions(Activity activity, boolean grant) {
        android.content.Intent ask;
        do {
            ask = shadowOf(activity).getNextStartedActivity();
        } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(ask.getAction()));
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        if (grant) {
            shadowOf((android.app.Application) org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new android.content.Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }
}

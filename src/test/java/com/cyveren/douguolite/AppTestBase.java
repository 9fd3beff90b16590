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

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }
}

// The start command's launcher (README): Robolectric stands in for the phone. It starts the stub
// server, points the app's hosts at it, launches the manifest's launcher activity with App as the
// application, runs the main looper until the first screen settles, prints the window's visible text
// and writes a screenshot PNG (-Dscreenshot=FILE, default target/screenshot.png). -Dconsent=true starts it
// on a device where the privacy terms were agreed to before; -Dsettle=MS is how long it runs (8000).
package stubhost;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("port", 0));
        try {
            System.out.println("stub server: " + server.baseUrl());
            // -Dconsent=true: a device on which the user agreed to the privacy terms at an earlier start
            Host.pointHostsAt(server.baseUrl(), Boolean.getBoolean("consent") ? new String[]{
                    "<boolean name=\"SHOW_PERMISSION_DIALOG\" value=\"true\" />", "<int name=\"AGREE_PERMISSION_STATE\" value=\"1\" />"} : new String[0]);
            Host.launch();
            Activity activity = Host.run(Long.getLong("settle", 8000));
            View root = activity.getWindow().getDecorView();
            System.out.println("== screen: " + activity.getClass().getName());
            System.out.print(Host.visibleText(root));
            String file = System.getProperty("screenshot", "target/screenshot.png");
            Host.screenshot(root, file);
            System.out.println("== screenshot: " + file);
        } finally {
            server.stop();
        }
    }
}

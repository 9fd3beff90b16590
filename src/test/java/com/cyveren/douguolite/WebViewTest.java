/*
 * Exercises WebViewActivity and its WebViewEx against the mock server, with consent stored.
 * Robolectric's web view has no engine, so each test plays the engine's part by calling the
 * captured WebViewClient and WebChromeClient directly. It then reads back loaded URLs, evaluated
 * JavaScript, history calls and started intents. callBridge simulates a page script by encoding a
 * call message as a bridge-js URL for shouldOverrideUrlLoading, and pressBack reaches the view's
 * key listener by reflection.
 */
package com.cyveren.douguolite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyveren.douguolite.ui.activity.WebViewActivity;
import com.cyveren.douguolite.ui.widget.WebViewEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewTest extends AppTestBase {
    @Override
    protected String[] storedPrefs() {
        return new String[]{consentGiven()};
    }

    private static WebViewActivity open(Intent intent) {
        // setup() runs create, start and resume; idle() then runs the work posted during those
        // steps before the views are checked.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        idle();
        return web;
    }

    private static WebViewEx browser(WebViewActivity web) {
        // The WebViewEx is taken as the parent of the webview_control view, so that view must sit
        // directly inside it.
        return (WebViewEx) web.findViewById(R.id.webview_control).getParent();
    }

    /** What a page script does to call the app: navigate to bridge-js://<json>. */
    private static boolean callBridge(WebViewEx ex, String func, String callbackId, String params) throws Exception {
        // The JSON is built by plain concatenation: params goes in raw as a JSON object, and func
        // and callbackId must hold no quotes. For example, settingState, 7 and
        // {"type":"notification"} give
        // {"msg_type":"call","func":"settingState","callback_id":"7","params":{"type":"notification"}}.
        String json = "{\"msg_type\":\"call\",\"func\":\"" + func + "\",\"callback_id\":\"" + callbackId + "\",\"params\":" + params + "}";
        // The JSON is URL-encoded as UTF-8 after the scheme prefix. The result tells whether the
        // client took over the navigation, and idle() lets any posted answer run.
        boolean handled = shadowOf(ex.webView).getWebViewClient().shouldOverrideUrlLoading(ex.webView, "bridge-js://" + URLEncoder.encode(json, "utf-8"));
        idle();
        return handled;
    }

    @Test
    public void pageWithTitleToolbarAndBridge() throws Exception {
        String page = server.baseUrl() + "note/n1.html?t=" + URLEncoder.encode("番茄炒蛋", "utf-8");
        WebViewActivity web = open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(WebViewActivity.URL, page));
        assertEquals("番茄炒蛋", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        WebViewEx ex = browser(web);
        ShadowWebView shadow = shadowOf(ex.webView);
        assertEquals(page, shadow.getLastLoadedUrl());
        // Only the presence of a header map is checked, not its entries.
        assertTrue(shadow.getLastAdditionalHttpHeaders() != null); // own site: loaded with the app's headers
        // the page's <title>, as the engine reports it to the app's chrome client, shows in the bar
        shadow.getWebChromeClient().onReceivedTitle(ex.webView, "番茄炒蛋的三个小窍门");
        idle();
        assertEquals("番茄炒蛋的三个小窍门", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());

        // page loaded (the page hears onPageShow), then a second page: back becomes usable and goes back in history; forward and reload too
        shadow.getWebViewClient().onPageFinished(ex.webView, page); // the engine's part
        // onPageFinished must make the app evaluate a script carrying the onPageShow event. Back
        // stays unclickable while no history has been pushed.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\"event_id\":\"onPageShow\""));
        assertFalse(ex.backView.isClickable());
        shadow.pushEntryToHistory(page);
        shadow.pushEntryToHistory(server.baseUrl() + "note/n2.html");
        // Two history entries plus doUpdateVisitedHistory make back clickable. Each later click
        // must call goBack or reload exactly once.
        shadow.getWebViewClient().doUpdateVisitedHistory(ex.webView, server.baseUrl() + "note/n2.html", false);
        assertTrue(ex.backView.isClickable());
        ex.backView.performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        ex.refreshView.performClick();
        assertEquals(1, shadow.getReloadInvocations());

        // JS bridge: a call with a callback is answered through CyverenJSBridge
        assertTrue(callBridge(ex, "settingState", "7", "{\"type\":\"notification\"}"));
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:CyverenJSBridge._handleMessageFromCyveren("));
        // The answer must echo callback id 7 and carry state 1 for the notification type.
        assertTrue(js, js.contains("\"callback_id\":\"7\"") && js.contains("\"state\":1"));
        // a page's notify and its title go to this app alone
        assertTrue(callBridge(ex, "notify", "9", "{\"action\":\"refresh\"}"));
        // Every broadcast the app has sent so far, not only js_notify, must name this package.
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("js_notify", sent.get(sent.size() - 1).getAction());
        for (Intent broadcast : sent) {
            assertEquals(broadcast.getAction(), web.getPackageName(), broadcast.getPackage());
        }
        // A finish call from the page closes the activity.
        assertTrue(callBridge(ex, "finish", "8", "{}"));
        assertTrue(web.isFinishing());
    }

    /** The back key as the view's key dispatch hands it to its OnKeyListener (Robolectric's WebView has no engine to do it). */
    private static boolean pressBack(android.view.View view) throws ReflectiveOperationException {
        // Reads View.mListenerInfo and then its mOnKeyListener by reflection. These are framework
        // internals, so a missing field or an unset listener makes this throw.
        java.lang.reflect.Field info = android.view.View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(view);
        java.lang.reflect.Field key = listeners.getClass().getDeclaredField("mOnKeyListener");
        key.setAccessible(true);
        // Only an ACTION_DOWN event is delivered, and the listener's own return value is passed
        // back.
        return ((android.view.View.OnKeyListener) key.get(listeners)).onKey(view, KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void pageCanTakeOverTheBackKey() throws Exception {
        String page = server.baseUrl() + "note/n2.html";
        WebViewActivity web = open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(WebViewActivity.URL, page));
        WebViewEx ex = browser(web);
        ShadowWebView shadow = shadowOf(ex.webView);
        shadow.pushEntryToHistory(server.baseUrl() + "note/n1.html");
        shadow.pushEntryToHistory(page);
        // enable is sent as the string false. While it holds, back is reported to the page as
        // backKeyPressed and goBack is not called.
        callBridge(ex, "setBackKeyEnable", "1", "{\"enable\":\"false\"}");
        assertTrue(pressBack(ex.webView));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\"event_id\":\"backKeyPressed\""));
        assertEquals(0, shadow.getGoBackInvocations()); // the page handles it
        // Enabling back again returns the key to the web view, which goes back once because the
        // history holds two entries.
        callBridge(ex, "setBackKeyEnable", "2", "{\"enable\":\"true\"}");
        assertTrue(pressBack(ex.webView));
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void linksOpenBySite() throws Exception {
        WebViewActivity web = open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.URL, server.baseUrl() + "note/n1.html"));
        WebViewEx ex = browser(web);
        WebViewClient client = shadowOf(ex.webView).getWebViewClient();
        // own site: a new web page of the app
        assertTrue(client.shouldOverrideUrlLoading(ex.webView, server.baseUrl() + "note/n2.html"));
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "note/n2.html", next.getStringExtra("WEB_VIEW_URL"));
        // a deeplink no installed app takes: the page is told
        assertTrue(client.shouldOverrideUrlLoading(ex.webView, "someapp://open?id=1"));
        String js = shadowOf(ex.webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("openDeeplinkFailed") && js.contains("\"installed\":0"));
        // another web site, even one whose name starts like the site's: loads in place
        assertFalse(client.shouldOverrideUrlLoading(ex.webView, "http://127.0.0.10/page.html"));
        // the location goes to the site's own pages alone, and is asked again each time
        boolean[][] granted = new boolean[2][];
        android.webkit.WebChromeClient chrome = shadowOf(ex.webView).getWebChromeClient();
        chrome.onGeolocationPermissionsShowPrompt(server.baseUrl(), (origin, allow, retain) -> granted[0] = new boolean[]{allow, retain});
        chrome.onGeolocationPermissionsShowPrompt("http://127.0.0.10/", (origin, allow, retain) -> granted[1] = new boolean[]{allow, retain});
        // The own origin is allowed with retain false, so the grant is not kept and the prompt
        // comes again; the other origin gets neither.
        assertTrue(granted[0][0]);
        assertFalse(granted[0][1] || granted[1][0] || granted[1][1]);
    }

    @Test
    public void shakeThePageAskedForEndsWithThePage() throws Exception {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        // Registers an accelerometer with the shadow sensor manager so startShake has a sensor to
        // listen to.
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        org.robolectric.android.controller.ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(WebViewActivity.URL, server.baseUrl() + "note/n1.html")).setup();
        WebViewEx ex = browser(page.get());
        // delay 0 is sent as a string; afterwards the page's shake detector must be a registered
        // sensor listener.
        callBridge(ex, "startShake", "5", "{\"delay\":\"0\"}");
        assertTrue(shadowOf(sensors).hasListener(ex.jsApi.shakeDetector));
        // Tearing the activity down must unregister the detector, so no sensor listener outlives
        // the page.
        page.pause().stop().destroy(); // left without a shake
        assertFalse(shadowOf(sensors).hasListener(ex.jsApi.shakeDetector));
    }

    @Test
    public void fileInputAsksCameraThenGetsThePickedImage() throws Exception {
        WebViewActivity web = open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.URL, server.baseUrl() + "note/n1.html"));
        WebViewEx ex = browser(web);
        Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> page = value -> answer[0] = value;
        // onShowFileChooser must return true to keep the callback, here with null chooser params.
        // A permission request follows, and answerPermissions grants it.
        assertTrue(shadowOf(ex.webView).getWebChromeClient().onShowFileChooser(ex.webView, page, null));
        answerPermissions(web, true);
        // With permission granted, a chooser is started for result. Feeding back RESULT_OK with a
        // content URI must reach the page's callback as a one-element array.
        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, answer[0][0]);
    }

    @Test
    public void noAddressShowsToastAndCloses() {
        // The intent carries no URL extra.
        WebViewActivity web = open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class));
        assertTrue(web.isFinishing());
        assertEquals("没有指定地址", ShadowToast.getTextOfLatestToast());
    }
}

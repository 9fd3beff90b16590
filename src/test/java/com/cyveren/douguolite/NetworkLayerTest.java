/*
 * Exercises the app's Retrofit client against local servers. Four StubServer instances and one JDK
 * HttpServer each serve one dgUrl host, and storedPrefs points the app's host keys at them, so
 * each request can be traced to the host it reached. The tests check several things: that replies
 * become DataResult successes or failures, that each dgUrl header routes to its own host, and that
 * a READ_TIMEOUT header changes one call's timeout. They also check the signing fields added with
 * and without a login, the newbie flag window, and how the result Gson handles a bad value. The
 * hosts start once for the class and stop after all tests; every test calls api() before it sends
 * anything.
 */
package com.cyveren.douguolite;

import android.util.Base64;

import com.cyveren.douguolite.data.bean.CyverenBean;
import com.cyveren.douguolite.data.bean.Token;
import com.cyveren.douguolite.data.bean.UserBean;
import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.domain.request.CyverenRequest;
import com.kunminx.architecture.data.response.DataResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.AnalyticsStore;
import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** ApiClient, its interceptors and DataResultCallback against the stub server; each dgUrl host on a server of its own. */
public class NetworkLayerTest extends AppTestBase {
    /**
     * One StubServer per dgUrl host. Port 0 lets the system pick a free port, which storedPrefs
     * reads back through baseUrl.
     */
    private static StubServer passport, upload, logs, tdapi;
    /** The dgapi host: answers after 1 s (for the per-call timeouts), setmsgswitch with a cut JSON body; records each path. */
    private static HttpServer dgapi;
    /**
     * A copy-on-write list, because the handler adds to it on the pool's threads while the test
     * thread reads it.
     */
    private static final List<String> dgapiPaths = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startHosts() throws Exception {
        passport = StubServer.start(0);
        upload = StubServer.start(0);
        logs = StubServer.start(0);
        tdapi = StubServer.start(0);
        dgapi = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The path is recorded before the delay, so a call that times out is still listed.
        dgapi.createContext("/", ex -> {
            dgapiPaths.add(ex.getRequestURI().getPath());
            boolean cut = ex.getRequestURI().getPath().endsWith("setmsgswitch"); // a body cut short
            try {
                // Only setmsgswitch answers at once. Every other path waits one second, the time
                // the 200 ms and 5000 ms read timeouts below are measured against.
                Thread.sleep(cut ? 0 : 1000);
            } catch (InterruptedException ignored) {
            }
            // The cut body ends inside an array, so parsing it as JSON must fail. The other body
            // is a complete success with an empty result.
            byte[] out = (cut ? "{\"state\":\"success\",\"result\":{\"switches\":[" : "{\"state\":\"success\",\"message\":\"\",\"result\":{}}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The declared length matches the bytes written, so the HTTP reply itself is complete
            // and only the JSON is cut.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        // A cached pool lets several one-second replies run side by side instead of queueing
        // behind each other.
        dgapi.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        dgapi.start();
    }

    @AfterClass
    public static void stopHosts() {
        for (StubServer s : new StubServer[]{passport, upload, logs, tdapi}) {
            s.stop();
        }
        dgapi.stop(0);
    }

    @Override
    protected String[] storedPrefs() {
        // The dgapi URL is built from the JDK server's bound port, because that server has no
        // baseUrl.
        String dg = "http://127.0.0.1:" + dgapi.getAddress().getPort() + "/";
        return new String[]{host("PASSPORT_HOST", passport.baseUrl()), host("UPLOAD_HOST", upload.baseUrl()),
                host("LOGS_HOST", logs.baseUrl()), host("TDAPI_HOST", tdapi.baseUrl()), host("DGAPI_HOST", dg)};
    }

    /**
     * Builds one XML string element for the preferences file. The key and URL go in unescaped, so
     * neither may hold XML special characters.
     */
    private static String host(String key, String url) {
        return "<string name=\"" + key + "\">" + url + "</string>";
    }

    private static ApiService api() {
        RuntimeEnvironment.getApplication(); // App.onCreate reads the hosts into DeviceInfo
        return ApiClient.getInstance().retrofit.create(ApiService.class);
    }

    @Test
    public void replyReachesRequestLiveDataAsSuccessOrFail() throws Exception {
        api();
        // The request posts each outcome to cyverenResult. The first ad id gets a success reply;
        // the second gets a fail state with a message.
        CyverenRequest request = new CyverenRequest();
        request.search("ad-feed-1", 1);
        assertTrue(waitUntil(() -> request.cyverenResult.getValue() != null));
        DataResult<CyverenBean> ok = request.cyverenResult.getValue();
        assertTrue(ok.getResponseStatus().isSuccess());
        assertEquals("不粘锅限时特价", ok.getResult().title);

        request.search("no-such-ad", 1); // the server answers {"state":"fail","message":"没有广告"}
        // Waits for an object other than the first result, because the LiveData keeps the old
        // value until the second reply is posted.
        assertTrue(waitUntil(() -> request.cyverenResult.getValue() != ok));
        DataResult<CyverenBean> no = request.cyverenResult.getValue();
        assertFalse(no.getResponseStatus().isSuccess());
        assertNull(no.getResult());
        assertEquals("没有广告", no.getResponseStatus().getResponseResult().getMessage());
    }

    @Test
    public void httpErrorAndUnparsableBodyReachCallerAsFailures() throws Exception {
        ApiService api = api();
        Map<String, DataResult<?>> got = new HashMap<>();
        // the server answers 404 (text) for media it has no bytes of; the dgapi host cuts its JSON short
        new ResponseCallback<>(api.fetchUrl(server.baseUrl() + "media/none.mp4", "probe"), r -> got.put("404", r));
        // setMsgSwitch goes to the dgapi host, and its cut body produces the parse failure.
        new ResponseCallback<>(api.setMsgSwitch(new HashMap<>()), r -> got.put("cut", r));
        assertTrue(waitUntil(() -> got.size() == 2));

        DataResult<?> http = got.get("404");
        assertFalse(http.getResponseStatus().isSuccess());
        assertNull(http.getResult());
        assertEquals("fail", http.getResponseStatus().getResponseResult().getState());
        // An HTTP error surfaces as state "fail" with the status reason phrase as its message. The
        // unparsable body instead carries code "1001".
        assertEquals("Not Found", http.getResponseStatus().getResponseResult().getMessage());

        DataResult<?> cut = got.get("cut");
        assertFalse(cut.getResponseStatus().isSuccess());
        assertNull(cut.getResult());
        assertEquals("1001", cut.getResponseStatus().getCode());
    }

    @Test
    public void eachDgUrlHostGoesToItsDeviceInfoUrl() throws Exception {
        ApiService api = api();
        // Each call targets a different dgUrl host. execute() runs synchronously, so the counts
        // are final when they are read below.
        api.getVerifyCode("86", "13800000000").execute();
        api.uploadImage(Map.of("type", RequestBody.create(MediaType.parse("text/plain"), "9")),
                MultipartBody.Part.createFormData("image", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1}))).execute();
        api.postLogs(Map.of("bundle", "{}")).execute();
        api.getDspMessage("ad-feed-1", 1).execute();
        api.getMsgSwitch(new HashMap<>()).execute();
        OkHttpClient client = (OkHttpClient) ApiClient.getInstance().retrofit.callFactory();
        // The dgUrl value "host" sends the call to the main stub server even though its URL names
        // the passport host, as the two probe/host counts confirm.
        client.newCall(new Request.Builder().url(passport.baseUrl() + "probe/host").header("dgUrl", "host")
                .post(new FormBody.Builder().add("a", "1").build()).build()).execute().close();

        assertTrue(passport.count("user/get_code") > 0);
        assertTrue(upload.count("upload/image") > 0);
        assertTrue(logs.count("logs") > 0);
        assertTrue(tdapi.count("dsp/message") > 0);
        assertTrue(dgapiPaths.contains("/user/getmsgswitch"));
        assertEquals(1, server.count("probe/host"));
        assertEquals(0, passport.count("probe/host"));
        // No routed path may also reach the main server.
        for (String path : new String[]{"user/get_code", "upload/image", "logs", "dsp/message", "user/getmsgswitch"}) {
            assertEquals(path, 0, server.count(path));
        }
    }

    @Test
    public void timeoutHeadersSetThatCallsTimeouts() throws Exception {
        api();
        OkHttpClient client = (OkHttpClient) ApiClient.getInstance().retrofit.callFactory();
        // 30 s is the client's read timeout. The READ_TIMEOUT header replaces it for one call, in
        // milliseconds: 200 ends the 1 s reply with SocketTimeoutException, while 5000 lets it
        // finish with status 200.
        assertEquals(30000, client.readTimeoutMillis());
        String slow = "http://127.0.0.1:" + dgapi.getAddress().getPort() + "/slow";
        try {
            client.newCall(new Request.Builder().url(slow).header("dgUrl", "dgapi").header("READ_TIMEOUT", "200").build()).execute();
            fail("a 200 ms read timeout must end a reply that takes 1 s");
        } catch (SocketTimeoutException expected) {
        }
        assertEquals(200, client.newCall(new Request.Builder().url(slow).header("dgUrl", "dgapi").header("READ_TIMEOUT", "5000").build()).execute().code());
    }

    @Test
    public void signingFieldsAreAddedLoggedOutAndLoggedIn() throws Exception {
        ApiService api = api();
        // Logged out, the first app/config record carries empty agent_id and user_token, the
        // analytics session id, and random hex fields of 32 and 16 characters, but no signature.
        api.getAppConfig().execute();
        Map<String, String> out = server.records("app/config").get(0);
        assertEquals("4001", out.get("client"));
        assertEquals("", out.get("agent_id"));
        assertEquals("", out.get("user_token"));
        assertEquals(AnalyticsStore.sessionId, out.get("_session"));
        assertTrue(out.get("sign_ran").matches("[0-9a-f]{32}"));
        assertTrue(out.get("code").matches("[0-9a-f]{16}"));
        assertFalse(out.containsKey("signature"));

        UserBean user = new UserBean();
        user.user_id = "2001";
        Token token = new Token();
        token.agent_id = "ag01";
        token.token = "0123456789abcdef0123456789"; // the server's tokens are longer than 21 chars
        // Saving a user and a token switches signing to its logged-in form. user_id and agent_id
        // are sent, user_token is left out, and a ten-digit signtime and a 32-hex signature
        // appear.
        UserInfo.getInstance().save(user);
        UserInfo.getInstance().save(token);
        api.getNoteDetail("n1").execute();
        Map<String, String> in = server.records("note/detail").get(0);
        assertEquals("n1", in.get("note_id"));
        assertEquals("2001", in.get("user_id"));
        assertEquals("ag01", in.get("agent_id"));
        assertFalse(in.containsKey("user_token"));
        assertTrue(in.get("signtime").matches("\\d{10}"));
        assertTrue(in.get("signature").matches("[0-9a-f]{32}"));
        assertTrue(in.get("code").matches("[0-9a-f]{16}"));
        // _as holds agent_id with its value Base64-encoded using the DEFAULT flags, which end the
        // encoding with a newline.
        assertTrue(in.get("_as").contains("agent_id=" + Base64.encodeToString("ag01".getBytes(), Base64.DEFAULT)));
    }

    @Test
    public void newbieHeaderHoldsForFifteenDaysFromTheStoredStart() {
        api();
        e.g.a.util.Logger.debugEnabled = false; // a release build: debug builds always send "0"
        long now = System.currentTimeMillis() / 1000;
        // 14 days back lies inside the 15-day window and gives "1"; 16 days back lies outside it
        // and gives "0".
        for (long daysAgo : new long[]{14, 16}) {
            // commit() writes synchronously, and collectDeviceInfo is rerun after each write, so
            // the flag is recomputed from the new start time.
            e.g.a.util.SpUtils.getInstance().preferences.edit().putString("newbie_start_time", String.valueOf(now - daysAgo * 24 * 3600)).commit();
            app.device.info.DeviceInfo.collectDeviceInfo(RuntimeEnvironment.getApplication());
            assertEquals(daysAgo < 15 ? "1" : "0", app.device.info.DeviceInfo.newbieFlag);
        }
    }

    @Test
    public void aValueThatFailsToParseBecomesNullAndTheRestIsKept() throws Exception {
        api();
        // Takes the Gson held by the ResultConverterFactory from Retrofit's converter list; the
        // last matching factory wins.
        com.google.gson.Gson gson = null;
        for (retrofit2.Converter.Factory f : ApiClient.getInstance().retrofit.converterFactories()) {
            if (f instanceof app.network.api.ResultConverterFactory) {
                gson = ((app.network.api.ResultConverterFactory) f).gson;
            }
        }
        // "end" is an int: a nested array in its place is skipped whole, and the fields after it still parse
        com.kunminx.architecture.data.response.ResponseResult<com.cyveren.douguolite.data.bean.HomeListBean> r = gson.fromJson(
                "{\"state\":\"success\",\"result\":{\"end\":[1,[2,3],{\"a\":[4,5]}],\"toast\":\"hi\"},\"message\":\"m\"}",
                new com.google.gson.reflect.TypeToken<com.kunminx.architecture.data.response.ResponseResult<com.cyveren.douguolite.data.bean.HomeListBean>>() {
                }.getType());
        assertEquals("hi", r.getResult().toast);
        // end holds -1 because its value failed to parse, while toast and the outer message still
        // come through.
        assertEquals(-1, r.getResult().end);
        assertEquals("m", r.getMessage());
    }
}

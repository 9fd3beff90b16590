/*
 * Connects a page in a WebView with the hosting Activity. dispatch takes one parsed message and,
 * for msg_type "call", picks a branch by func that starts activities, sends broadcasts, tracks
 * events, shows toasts or arms shake detection. Results go back to the page through sendCallback,
 * which wraps them with the request's callback_id and runs a script on the WebView via the
 * handler; sendEvent pushes events the page did not ask for. Shake requests share shakeActive,
 * shakeDelayMs and the ShakeDetector with the shake listener built in the constructor, which
 * answers through CallbackTask. The constructor also installs a touch listener that uses the
 * page-reported pagerInfo band to decide whether parent views may intercept a touch.
 */
package app.web.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import app.util.AppUtils;
import e.g.a.util.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 与 Native 的桥接
 */
public class JsBridge {

    public interface BridgeMarker {
    }

    /**
     * Receives the page's hidden value from the navigationbar call; optInt makes it 0 when absent.
     */
    public interface NavigationBarListener {
        void onHiddenChanged(int hidden);
    }

    public Activity activity;
    public WebView webView;
    /**
     * Created with the constructing thread's Looper; sendCallback and the delayed shake reply both
     * run on it.
     */
    public Handler handler;

    public ShakeDetector.ShakeListener shakeCallback;
    public ShakeDetector shakeDetector;
    /**
     * Guarded by the JsBridge monitor: set true only after startShake registers the sensor, and
     * cleared by the first shake, so one request gets at most one reply.
     */
    public Boolean shakeActive = false;
    /**
     * Maps a page URL, as WebView.getUrl returned when setBackKeyEnable was called, to the flag
     * that page asked for.
     */
    public HashMap<String, Boolean> backKeyEnabledMap = new HashMap<>();


    /**
     * Delay before the shake reply, in milliseconds; startShake resets it to 0 and converts whole
     * seconds, so delay "2" gives 2000.
     */
    public long shakeDelayMs = 0;

    public NavigationBarListener navigationBarListener;


    /**
     * Vertical band reported by getH5ViewPagerInfo; it stays null until then, which makes the
     * touch listener do nothing.
     */
    public ViewRange pagerInfo;

    public JsBridge(Activity a, WebView w) {
        // new Handler() binds to the current thread's Looper, so the constructor must run on a
        // thread that has one.
        handler = new Handler();

        activity = a;
        webView = w;

        shakeCallback = new ShakeDetector.ShakeListener() {

            @Override
            public void onShake(Object data) {
                // Locks the same monitor as startShake's write of shakeActive, so a shake arriving
                // while a request is being armed sees a consistent flag.
                synchronized (JsBridge.this) {
                    if (shakeActive) {
                        // Clearing the flag and unregistering the detector make later shakes do
                        // nothing until the next startShake.
                        shakeActive = false;
                        try {
                            SensorManager sensorManager = shakeDetector.sensorManager;
                            if (sensorManager != null) {
                                sensorManager.unregisterListener(shakeDetector);
                            }
                        } catch (Exception e) {
                            Logger.printError(e);
                        }

                        // data is the shakeData that ShakeDetector passed, which startShake set to
                        // the request's callback id.
                        final String callbackId = (String) data;
                        shakeActive = false;
                        try {
                            SensorManager sensorManager = shakeDetector.sensorManager;
                            if (sensorManager != null) {
                                sensorManager.unregisterListener(shakeDetector);
                            }
                        } catch (Exception e) {
                            Logger.printError(e);
                        }

                        // Replies on the handler after shakeDelayMs; with the default 0 the task
                        // is posted at once.
                        handler.postDelayed(new CallbackTask(JsBridge.this, callbackId), shakeDelayMs <= 0 ? 0 : shakeDelayMs);
                    }
                }
            }
        };

        shakeDetector = new ShakeDetector(activity.getApplicationContext());
        // Adds the callback only once, since ShakeDetector notifies every listener in its list on
        // each shake.
        if (!shakeDetector.listeners.contains(shakeCallback)) {
            shakeDetector.listeners.add(shakeCallback);
        }

        final DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();


        // Holder for the WebView's window position; the posted runnable replaces the one-element
        // array with a two-element one, so index 1 becomes the y offset.
        final int[][] location = new int[1][1];

        // Posting defers getLocationInWindow until the view's message queue runs it, when the
        // WebView is attached and has a position.
        webView.post(new Runnable() {

            @Override
            public void run() {
                location[0] = new int[2];
                webView.getLocationInWindow(location[0]);
            }
        });


        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Raw Y is in screen pixels, so the band below is scaled to pixels and shifted by
                // the WebView's window offset before comparing.
                float realY = motionEvent.getRawY();

                // Only the down event decides; later move and up events leave the earlier
                // interception request in place.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    if (pagerInfo == null) {
                        return false;
                    }

                    int y = pagerInfo.top;
                    int height = pagerInfo.bottom - pagerInfo.top;

                    // Example: top 100, bottom 300, density 3 and window y 200 give startY 500 and
                    // endY 1100, so a touch at raw Y 800 falls inside the band.
                    int startY = (int) (y * displayMetrics.density) + location[0][1];
                    int endY = (int) ((y + height) * displayMetrics.density) + location[0][1];

                    // Inside the band, parents are told not to intercept, so the page's own swipe
                    // reaches the WebView; outside it, parents may take the gesture.
                    if (realY > startY && realY < endY) {
                        //在区间内
                        webView.requestDisallowInterceptTouchEvent(true);
                    } else {
                        //不在区间内
                        webView.requestDisallowInterceptTouchEvent(false);
                    }
                }

                // Returning false lets the WebView handle every touch as usual; this listener only
                // adjusts interception.
                return false;
            }
        });
    }

    /**
     * Reads the four envelope fields with get methods, so a message missing msg_type, func,
     * callback_id or params throws JSONException to the caller before any branch runs. Only
     * msg_type "call" is handled; other types and unknown func names fall through with no effect
     * and no callback.
     */
    public void dispatch(JSONObject obj) throws JSONException {

        String msgType = obj.getString("msg_type");
        String func = obj.getString("func");
        String callbackId = obj.getString("callback_id");
        JSONObject paramObj = obj.getJSONObject("params");

        if (msgType.equals("call")) {

            if (func.equals("logEvent")) {

                try {

                    // eventId is required; when it is missing, the exception is caught below and
                    // the event is not tracked.
                    String eventId = paramObj.getString("eventId");
                    JSONObject paramsObj = null;
                    if (paramObj.has("params")) {
                        paramsObj = paramObj.getJSONObject("params");

                    }
                    HashMap<String, String> map = new HashMap<>();
                    if (paramsObj != null) {
                        final HashMap<String, Object> paramsMap = new HashMap<>();
                        // Nested params are flattened into paramsMap with an empty prefix before
                        // filtering.
                        AppUtils.flattenJson(paramsObj, paramsMap, "");
                        Set<String> keys = paramsMap.keySet();
                        Iterator<String> keyIterator = keys.iterator();
                        while (keyIterator.hasNext()) {
                            try {
                                String key = keyIterator.next();
                                Object value = paramsMap.get(key);
                                // Only String values are kept, under trimmed keys; other value
                                // types are dropped, and a failure on one key skips only that key.
                                if (value instanceof String) {
                                    map.put(key.trim(), (String) value);
                                }
                            } catch (Exception e1) {
                                Logger.printError(e1);
                            }


                        }

                    }
                    // Runs with an empty map when the call carries no inner params object.
                    AppUtils.trackEvent(activity, eventId, map);
                } catch (Exception e) {
                    Logger.printError(e);
                }
            } else if (func.equals("startShake")) {
                // Reset first so a value from an earlier request never carries over when delay is
                // missing, non-numeric or not positive.
                shakeDelayMs = 0;
                try {
                    // delay arrives in seconds as a string; "3" gives shakeDelayMs 3000.
                    int delay = Integer.parseInt(paramObj.getString("delay"));
                    if (delay > 0) {
                        shakeDelayMs = delay * 1000;
                    }
                } catch (Exception e1) {
                    Logger.printError(e1);
                }

                // The callback id rides in the detector so the shake listener knows which request
                // to answer.
                shakeDetector.shakeData = callbackId;
                SensorManager sensorManager = shakeDetector.sensorManager;
                // Each of these three failures throws out of dispatch before shakeActive is set,
                // so no shake reply is armed.
                if (sensorManager == null) {
                    throw new UnsupportedOperationException();
                }
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (sensor == null) {
                    throw new UnsupportedOperationException();
                }
                if (!shakeDetector.sensorManager.registerListener(shakeDetector, sensor, SensorManager.SENSOR_DELAY_GAME)) {
                    throw new UnsupportedOperationException();
                }
                // Set last, under the lock shared with onShake, and only once the accelerometer
                // listener is registered.
                synchronized (this) {
                    shakeActive = true;
                }
            } else if (func.equals("shareWeibo")) {

                try {

                    String content = paramObj.getString("content");
                    String src_img = paramObj.getString("img_url");
                } catch (Exception e) {
                    Logger.printError(e);
                }
            } else if (func.equals("shareQZone")) {

                try {

                    String content = paramObj.getString("content");
                    String src_url = paramObj.getString("src_url");
                    String img_url = paramObj.getString("img_url");
                    String title = activity.getTitle().toString();
                } catch (Exception e) {
                    Logger.printError(e);
                }
            } else if (func.equals("shareWXTimelineLink")) {

                try {

                    String content = paramObj.optString("content");
                    String src_url = paramObj.optString("src_url");
                    String img_url = paramObj.optString("img_url");
                } catch (Exception e) {
                    Logger.printError(e);
                }
            } else if (func.equals("shareWXSessionLink")) {

                try {

                    String content = paramObj.optString("content");
                    String src_url = paramObj.optString("src_url");
                    String img_url = paramObj.optString("img_url");

                    JSONObject miniProgramObj = paramObj.optJSONObject("mini_program");
                    String miniProgramPath = "";
                    String userName = "";

                    if (miniProgramObj != null) {
                        miniProgramPath = miniProgramObj.optString("path");
                        userName = miniProgramObj.optString("user_name");
                    }

                    String des = "";
                    if (paramObj.has("des")) {
                        des = paramObj.optString("des");
                    }
                } catch (Exception e) {
                    Logger.printError(e);
                }
            } else if (func.equals("launchMiniProgram")) {

            } else if (func.equals("showRecipe")) {
                try {

                    String recipeId = paramObj.getString("recipeId");
                    // openRecipeEntry sends the callback itself: true after the activity starts,
                    // or false if starting fails.
                    openRecipeEntry(recipeId, callbackId);

                } catch (Exception e) {
                    Logger.printError(e);
                }
            } else if (func.equals("showDish")) {

                // Read outside the try, so a missing dishId throws JSONException out of dispatch
                // with no callback.
                String dishId = paramObj.getString("dishId");
                try {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.setComponent(new ComponentName("com.cyveren.recipe", "com.cyveren.recipe.DishDetailBaseActivity"));

                    ArrayList<Integer> musIntent = new ArrayList<>();
                    // The id must parse as an int; a non-numeric id lands in the catch and the
                    // page gets result false.
                    musIntent.add(Integer.parseInt(dishId));

                    // The id is sent twice: as a one-element Integer list under dishes and as a
                    // string under dish_id.
                    intent.putExtra("dishes", musIntent);
                    intent.putExtra("dish_id", String.valueOf(dishId));

                    activity.startActivity(intent);

                    JSONObject resultObj = new JSONObject();
                    resultObj.put("result", true);
                    // Result true is sent once startActivity returns without throwing.
                    sendCallback(callbackId, resultObj);

                } catch (Exception exception) {
                    exception.printStackTrace();

                    JSONObject resultObj;
                    try {
                        resultObj = new JSONObject();
                        resultObj.put("result", false);
                        sendCallback(callbackId, resultObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (func.equals("pubDish")) {

                try {

                    String recipeId = paramObj.getString("recipeId");
                    String recipeTitle = paramObj.getString("recipeTitle");
                    // openUploadDish answers the page with true or false itself.
                    openUploadDish(recipeId, recipeTitle, callbackId);

                } catch (Exception e) {
                    Logger.printError(e);
                }

            } else if (func.equals("getUserInfo") || func.equals("login")) {

            } else if (func.equals("getDevice")) {

            } else if (func.equals("setBackKeyEnable")) {

                try {
                    // parseBoolean yields true only for "true" in any letter case; anything else
                    // stores false.
                    String enableStr = paramObj.getString("enable");
                    boolean enable = Boolean.parseBoolean(enableStr);
                    // Keyed by the page URL at the time of the call, so each page keeps its own
                    // setting.
                    backKeyEnabledMap.put(webView.getUrl(), enable);
                } catch (Exception e) {
                    Logger.printError(e);
                }

            } else if (func.equals("toast")) {

                try {
                    final String msg = paramObj.getString("msg");

                    // 如果显示的字符串不为空，才调用 toast。
                    if (!TextUtils.isEmpty(msg)) {
                        // Posted to the UI thread so the toast shows no matter which thread called
                        // dispatch.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (TextUtils.isEmpty(msg)) {
                                    return;
                                }

                                AppUtils.showToast(activity, msg, Toast.LENGTH_LONG);
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.printError(e);
                }

            } else if (func.equals("accessInterface")) {
                try {
                    String url = paramObj.getString("url");
                    try {
                        boolean cache = paramObj.optBoolean("cache", true);
                    } catch (Exception e) {
                        Logger.printError(e);
                    }

                } catch (Exception e) {
                    Logger.printError(e);
                }

            } else if (func.equals("showTopMenu")) {

                // This broadcast and the one for hideTopMenu set no package, unlike notify below.
                Intent intent = new Intent("show_to_top_menu");
                activity.sendBroadcast(intent);

            } else if (func.equals("hideTopMenu")) {

                Intent intent = new Intent("hide_to_top_menu");
                activity.sendBroadcast(intent);
            } else if (func.equals("finish")) {

                if (activity != null) {
                    activity.finish();
                }

            } else if (func.equals("weixinPayment") || func.equals("alipayPayment")) {

            } else if (func.equals("notify")) {
                if (activity == null) {
                    return;
                }

                Intent intent = new Intent("js_notify");
                // The whole params object goes along as a JSON string for the receiver to parse.
                intent.putExtra("js_notify_action", paramObj.toString());
                // setPackage limits delivery to receivers in this app's own package.
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            } else if (func.equals("showFullScreenLoading") ||
                    func.equals("hideFullScreenLoading")) {

            } else if (func.equals("showImages")) {
                ArrayList<String> arrayList = new ArrayList<>();

                // A missing imageURLs leaves the list empty; each entry is stored as its string
                // form.
                if (paramObj.has("imageURLs")) {
                    JSONArray imgArray = paramObj.getJSONArray("imageURLs");
                    for (int i = 0; i < imgArray.length(); i++) {
                        arrayList.add(imgArray.get(i) + "");
                    }
                }

                // index may be a JSON number or a numeric string, since it is parsed from its
                // string form; a missing index throws JSONException out of dispatch.
                int index = Integer.parseInt(paramObj.get("index") + "");

                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setComponent(new ComponentName("com.cyveren.recipe", "com.cyveren.recipe.ImagesBrowseActivity"));
                intent.putExtra("images", arrayList);
                intent.putExtra("save_image", true);
                intent.putExtra("image_show_title", true);
                intent.putExtra("image_index", index);
                activity.startActivity(intent);
            } else if (func.equals("shareQQSession")) {
                try {
                    String content = paramObj.getString("content");
                    String des = paramObj.getString("des");
                    String src_url = paramObj.getString("src_url");
                    String img_url = paramObj.getString("img_url");

                } catch (Exception e) {
                    Logger.printError(e);
                }
            } else if (func.equals("settings")) {
                try {
                    Intent i = new Intent();
                    // NEW_TASK together with the package URI opens the system app-details screen
                    // for this app.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(i);
                } catch (Exception e) {
                    Logger.printError(e);
                }
            } else if (func.equals("settingState")) {
                try {
                    String type = paramObj.getString("type");
                    // state is 1 when all permissions for the type are granted and 0 otherwise, as
                    // checkPermission decides.
                    int state = checkPermission(type);
                    sendCallback(callbackId, new JSONObject().put("state", state));
                } catch (Exception e) {
                    Logger.printError(e);
                }
            } else if (func.equals("unionpayPayment")) {

            } else if (func.equals("uploadNote")) {
                try {
                    String topicId = paramObj.optString("topicId");
                    // The topic id is encoded into the tid query parameter of a custom-scheme VIEW
                    // URI, which the system resolves to whichever activity handles it.
                    Uri uri = Uri.parse("recipes://www.example-recipes.example/uploadnote?tid=" + URLEncoder.encode(topicId));
                    Intent informationIntent = new Intent("android.intent.action.VIEW");
                    informationIntent.setData(uri);
                    activity.startActivity(informationIntent);

                } catch (Exception e) {
                    Logger.printError(e);
                }

            } else if (func.equals("uploadRecipe")) {
                try {
                    String tname = paramObj.optString("tname");
                    // Same pattern as uploadNote, with tname as the encoded query value.
                    Uri uri = Uri.parse("recipes://www.example-recipes.example/uprecipe?tname=" + URLEncoder.encode(tname));
                    Intent informationIntent = new Intent("android.intent.action.VIEW");
                    informationIntent.setData(uri);
                    activity.startActivity(informationIntent);

                } catch (Exception e) {
                    Logger.printError(e);
                }
            } else if (func.equals("loadTTAD")) {

                if (activity == null) {
                    return;
                }

                // The request's callback id travels in the intent; this branch sends no callback
                // itself.
                Intent intent = new Intent("js_tt_ad_request");
                intent.putExtra("js_ttad_id", paramObj.optString("ttid"));

                intent.putExtra("js_callback_id", callbackId);
                intent.putExtra("js_ttad_unionid", paramObj.optString("uid"));

                activity.sendBroadcast(intent);

            } else if (func.equals("showTTAD")) {
                if (activity == null) {
                    return;
                }

                // As in loadTTAD, the callback id is carried in the broadcast rather than answered
                // here.
                Intent intent = new Intent("js_tt_ad_show");
                intent.putExtra("js_callback_id", callbackId);

                intent.putExtra("js_ttad_unionid", paramObj.optString("uid"));

                activity.sendBroadcast(intent);

            } else if (func.equals("showTTMiniGame")) {
                if (activity == null) {
                    return;
                }

                Intent intent = new Intent("js_tt_mini_game");
                intent.putExtra("js_callback_id", callbackId);

                intent.putExtra("js_tt_mini_game_schema", paramObj.optString("schema"));

                activity.sendBroadcast(intent);
            } else if (func.equals("navigationbar")) {
                try {
                    // optInt turns a missing or non-numeric hidden into 0; the value is forwarded
                    // only when a listener is set.
                    int hidden = paramObj.optInt("hidden");
                    if (navigationBarListener != null) {
                        navigationBarListener.onHiddenChanged(hidden);
                    }
                } catch (Exception e) {
                    Logger.printError(e);
                }

            } else if (func.equals("receiveAward")) {

            } else if (func.equals("getH5ViewPagerInfo")) {
                try {

                    int x = paramObj.optInt("x");
                    int y = paramObj.optInt("y");
                    int width = paramObj.optInt("width");
                    int height = paramObj.optInt("height");
                    // Only y and height are used: y 120 with height 200 gives a band from 120 to
                    // 320, which the touch listener later scales by density.
                    pagerInfo = new ViewRange(y, y + height);
                } catch (Exception e) {
                    Logger.printError(e);
                }
            } else if (func.equals("saveOfficalActivityMessage")) {
                if (activity == null) {
                    return;
                }

                Intent intent = new Intent("js_offical_activity_message");
                intent.putExtra("laid", paramObj.optString("laid"));
                activity.sendBroadcast(intent);
            } else if (func.equals("getActivityLaid")) {

            }
        }
    }


    /**
     * 请求权限
     *
     * @param type 请求权限Type
     * @return 1，拥有权限；或0，无权限
     */
    public final int checkPermission(String type) {
        String permissions[] = null;
        // Each known type maps to a fixed permission set; library and location need both of their
        // permissions granted.
        if (type.equals("library")) {
            permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            return hasPermissions(activity, permissions);
        }
        if (type.equals("video")) {
            permissions = new String[]{"android.permission.CAMERA"};
            return hasPermissions(activity, permissions);
        }
        if (type.equals("location")) {
            permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
            return hasPermissions(activity, permissions);
        }
        // notification always reports 1 without checking, and any unknown type reports 0.
        if (type.equals("notification")) {
            return 1;
        }
        return 0;
    }

    public static int hasPermissions(Context cxt, String[] permissions) {

        // Returns 0 at the first permission not granted; an empty array returns 1.
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(cxt, permission) != PackageManager.PERMISSION_GRANTED) {

                return 0;
            }
        }
        return 1;
    }

    public void sendCallback(String callbackId, JSONObject result) throws JSONException {
        final JSONObject message = new JSONObject();
        message.put("msg_type", "callback");
        // callback_id is written as a string, so a null id becomes "null"; params is left out when
        // result is null.
        message.put("callback_id", "" + callbackId);
        if (result != null) {
            message.put("params", result);
        }

        // Posted to the handler so evaluateJavascript runs on the handler's thread, which must be
        // the WebView's thread; the page must define the bridge handler function named in the
        // script.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The script's return value is discarded by the empty callback.
                    webView.evaluateJavascript("javascript:CyverenJSBridge._handleMessageFromCyveren(" + message.toString() + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                } catch (Exception e) {
                    Logger.printError(e);
                }
            }
        });
    }

    /**
     * 向 H5 发送事件
     *
     * @param eventId eventId
     * @param result  result
     */
    public void sendEvent(String eventId, JSONObject result) {
        // Unlike sendCallback, this calls evaluateJavascript directly, so callers must already be
        // on the WebView's thread; failures are only logged.
        try {
            JSONObject message = new JSONObject();
            message.put("msg_type", "event");
            message.put("event_id", eventId);
            if (result != null) {
                // Event data goes under __params, not under params as in callbacks.
                message.put("__params", result);
            }
            webView.evaluateJavascript("javascript:CyverenJSBridge._handleMessageFromCyveren(" + message.toString() + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    // 上传菜品 UploadDishActivity
    public final void openUploadDish(String recipeId, String recipeTitle, String callbackId) {
        try {
            // Uses an explicit component, so the target activity must exist in that package; any
            // failure, such as no matching activity, sends result false.
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName("com.cyveren.recipe", "com.cyveren.recipe.UploadDishActivity"));
            intent.putExtra("recipe_id", recipeId);
            intent.putExtra("recipe_title", recipeTitle);
            activity.startActivity(intent);

            JSONObject resultObj = new JSONObject();
            resultObj.put("result", true);
            // true means startActivity returned without throwing, not that anything was uploaded.
            sendCallback(callbackId, resultObj);

        } catch (Exception exception) {
            exception.printStackTrace();

            JSONObject resultObj;
            try {
                resultObj = new JSONObject();
                resultObj.put("result", false);
                sendCallback(callbackId, resultObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 打开食谱 SGYYEntryActivity
    public final void openRecipeEntry(String recipeId, String callbackId) {
        try {
            // Same flow as openUploadDish: explicit component, callback true once started, false
            // on any exception.
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName("com.cyveren.recipe", "com.cyveren.recipe.sougou.SGYYEntryActivity"));
            intent.putExtra("recipe_id", recipeId);
            activity.startActivity(intent);

            JSONObject resultObj = new JSONObject();
            resultObj.put("result", true);
            sendCallback(callbackId, resultObj);
        } catch (Exception exception) {
            exception.printStackTrace();

            JSONObject resultObj;
            try {
                resultObj = new JSONObject();
                resultObj.put("result", false);
                sendCallback(callbackId, resultObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

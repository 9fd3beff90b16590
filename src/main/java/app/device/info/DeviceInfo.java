/*
 * Gathers app, device, network and battery properties into public static fields and holds the base
 * URL of each service host. collectDeviceInfo fills the fields in one pass and wraps most steps in
 * their own try, so a failed read leaves that field at its earlier value while later steps still
 * run. Client id, channel, version, activation data and the newbie flag are always read first.
 * Everything after them runs only when AppUtils.isPrivacyAgreed() is true. userAgent and
 * serialNumber are helpers it calls, and userAgent also caches its result in shared preferences.
 */
package app.device.info;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import app.common.request.RequestParams;
import common.ParseUtils;
import e.g.a.util.AppContext;
import e.g.a.util.DisplayHelper;
import e.g.a.util.Logger;
import e.g.a.util.OaidHelper;
import e.g.a.util.SpUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class DeviceInfo {
    /**
     * Set from serialNumber(); it is also the last fallback for imei.
     */
    public static String serial = "";
    /**
     * Copied from the active_sn preference only when that is non-empty, so an empty preference
     * never clears a value already held.
     */
    public static String activeSn = "";
    public static String activeTime = "";
    /**
     * Generated once and persisted under MIITMDID_UUID, so later runs reuse the same value.
     */
    public static String uuid = "";

    /**
     * Read from the CLIENT_ID int in the manifest meta-data; it stays 0 if the package lookup
     * throws NameNotFoundException.
     */
    public static int clientId;
    public static String channel = "";
    public static String aaid = "";
    public static String oaid = "";

    /**
     * The URL-encoded SIM operator name, set only while READ_PHONE_STATE is granted.
     */
    public static String simOperator = "";

    /**
     * Base URLs of the service hosts. They are public and non-final, so they can be reassigned at
     * run time.
     */
    public static String apiBaseUrl = "https://sapi.foodapp.example/";
    public static String logsUrl = "https://logs.foodapp.example/";
    public static String passportUrl = "https://passport.foodapp.example/apiSign/";
    public static String mobileUrl = "https://m.foodapp.example/";
    public static String uploadUrl = "https://upload.foodapp.example/";
    public static String tdApiUrl = " https://tdapi.foodapp.example/";
    /**
     * Host of the message-switch calls (dgUrl "dgapi"); App's debug host overrides set it from the
     * pref DGAPI_HOST.
     */
    public static String dgApiUrl = "https://api.cookbook.example/";
    /**
     * True only when the reflective OS-brand check in collectDeviceInfo matches; otherwise it is
     * false.
     */
    public static Boolean isHarmony = false;

    public static String bssid = "";
    public static float density = 0;
    public static String model = "";
    /**
     * When the phone read is empty or not allowed, this falls back to androidId and then to
     * serial.
     */
    public static String imei = "";
    /**
     * Height and width in pixels as "height*width", e.g. "2400*1080".
     */
    public static String screenSize = "";
    public static String totalMemory = "";
    public static String storageSize = "";
    public static String screenPixels = "";
    /**
     * The TelephonyManager network-type constant written as a decimal string.
     */
    public static String networkType = "";
    public static String buildTime = "";
    public static String osVersion = "";
    public static String userAgent = "";
    public static String macAddress = "";
    public static String country = "";
    public static String language = "";
    public static String androidId = "";
    /**
     * The zone's raw offset in seconds, ignoring daylight saving; e.g. -18,000,000 ms becomes
     * "-18000".
     */
    public static String timezoneOffset = "";
    public static String deviceKey = "";
    public static String subscriberId = "";
    public static String networkState = "";
    public static String newbieFlag = "";
    public static String wifiSsid = "";
    /**
     * Codes: "0" unknown or failed, "1" discharging or not charging, "2" charging, "3" full.
     */
    public static String batteryStatus = "";
    /**
     * The battery percentage as a two-decimal fraction, e.g. 85 becomes "0.85".
     */
    public static String batteryLevel = "";

    public static String deviceCode = "";

    /**
     * The app's version name, sent as the "version" header.
     */
    public static String version = "";

    /**
     * The ROM build display id (Build.DISPLAY), sent as the "rom-version" header.
     */
    public static String romVersion = "";

    /**
     * The loop copies every entry of headsMeta into heads.headers in insertion order, which the
     * LinkedHashMap keeps.
     */
    public static RequestParams createParams() {
        RequestParams heads = new RequestParams();
        // the header map starts empty, so nothing is copied
        Map<String, String> headsMeta = new LinkedHashMap<>();
        Set<String> set = headsMeta.keySet();
        for (Iterator<String> iterator = set.iterator();
             iterator.hasNext(); ) {
            String key = iterator.next();
            String value = headsMeta.get(key);
            heads.headers.put(key, value);
        }
        return heads;
    }

    /**
     * Returns the cached user agent when one is stored. Otherwise it builds one, stores it and
     * returns it. When AppUtils.isPrivacyAgreed() is false, nothing is read or stored and the result is empty.
     */
    public static String userAgent(Context context) {
        if (app.util.AppUtils.isPrivacyAgreed()) {
            // A non-empty cached value wins. Once stored, the agent is not rebuilt even if the
            // WebView version changes.
            String userAgent = SpUtils.getInstance().preferences.getString("KEYS_SAVE_USER_AGENT", "");
            if (!TextUtils.isEmpty(userAgent)) {
                return userAgent;
            } else {
                // If building fails, the buffer stays partly filled or empty and is still stored.
                // An empty stored value counts as no cache, so the next call builds again.
                StringBuffer buffer = new StringBuffer();
                try {
                    try {
                        // If the WebView call throws, the http.agent system property is used
                        // instead. A null property makes length() throw; the outer catch logs it
                        // and the buffer stays empty.
                        userAgent = WebSettings.getDefaultUserAgent(context);
                    } catch (Exception e) {
                        userAgent = System.getProperty("http.agent");
                    }
                    // non-printable characters are escaped as \\uXXXX
                    int length = userAgent.length();
                    for (int i = 0; i < length; i++) {
                        char c = userAgent.charAt(i);
                        if (c > 0x1F && c < 0x7f) {
                            buffer.append(c);
                        } else {
                            buffer.append(String.format("\\u%04x", (int) c));
                        }
                    }
                } catch (Exception e1) {
                    Logger.printError(e1);
                }
                // apply() writes asynchronously, but the in-memory preferences reflect the value
                // at once, so an immediate second call already hits the cache.
                SpUtils.getInstance().preferences.edit().putString("KEYS_SAVE_USER_AGENT", buffer.toString()).apply();
                return buffer.toString();
            }
        } else {
            return "";
        }
    }

    public static void collectDeviceInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is needed for applicationInfo.metaData to be filled in.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            clientId = metaData.getInt("CLIENT_ID");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        channel = AppContext.getChannel(context);
        version = AppContext.getVersionName(context);
        try {
            // The preference is read twice: once to test it, once to copy it.
            if (!TextUtils.isEmpty(SpUtils.getInstance().preferences.getString("active_sn", ""))) {
                activeSn = SpUtils.getInstance().preferences.getString("active_sn", "");
            }
        } catch (Exception e) {
            Logger.printError(e);
        }

        try {
            if (!TextUtils.isEmpty(SpUtils.getInstance().preferences.getString("active_time", ""))) {
                activeTime = SpUtils.getInstance().preferences.getString("active_time", "");
            }
        } catch (Exception e) {
            Logger.printError(e);
        }
        try {
            // The window ends 15 days (1,296,000 s) after newbie_start_time. For example, a start
            // of 1,000,000 gives i = 2,296,000, so the flag is "1" while the current time is below
            // that. If the parse yields 0, i is 1,296,000 and the flag is "0" on any current
            // clock.
            long i = ParseUtils.parseLong(SpUtils.getInstance().preferences.getString("newbie_start_time", ""), 0)
                    + 15 * 24 * 3600;

            // Logger.debugEnabled always gives "0". Otherwise the flag is "1" only while the current time
            // in seconds is below i.
            newbieFlag = Logger.debugEnabled || System.currentTimeMillis() / 1000 >= i ? "0" : "1";

        } catch (Exception e) {
            Logger.printError(e);
        }

        // Only the fields above are always set. When AppUtils.isPrivacyAgreed() is false, every field below keeps
        // its earlier value, which is empty at first.
        if (!app.util.AppUtils.isPrivacyAgreed()) {
            return;
        }
        try {
            // Both dimensions come from DisplayHelper's cached metrics.
            screenSize = DisplayHelper.getInstance(context).metrics.heightPixels
                    + "*" + DisplayHelper.getInstance(context).metrics.widthPixels;
            DisplayHelper displayHelper = DisplayHelper.getInstance(context);
            int realHeight;
            try {
                // getMetrics overwrites the app's own DisplayMetrics object in place with the
                // default display's values. If that throws, the helper's cached height is used
                // instead.
                DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
                displayHelper.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                realHeight = displayMetrics.heightPixels;
            } catch (Exception e) {
                Logger.printError(e);
                realHeight = displayHelper.metrics.heightPixels;
            }
            // Differs from screenSize only in where the height comes from.
            screenPixels = realHeight + "*" + DisplayHelper.getInstance(context).metrics.widthPixels;
            density = DisplayHelper.getInstance(context).metrics.density;
        } catch (Exception e) {
            Logger.printError(e);
        }
        TelephonyManager telephonyManager = null;
        try {

            TimeZone timeZone = TimeZone.getDefault();
            int timezone = timeZone.getRawOffset();
            timezoneOffset = timezone / 1000 + "";
            language = context.getResources().getConfiguration().locale.getLanguage();
            {
                // Each telephony read below checks READ_PHONE_STATE in its own try, so a denial or
                // exception in one doesn't skip the next.
                if (app.util.AppUtils.isPrivacyAgreed()) {
                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    try {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            networkType = telephonyManager.getNetworkType() + "";
                        }
                    } catch (Exception e) {
                        Logger.printError(e);
                    }
                    try {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            // The one-argument URLEncoder.encode uses the platform default charset
                            // and turns spaces into '+', e.g. "My Carrier" becomes "My+Carrier".
                            simOperator = URLEncoder.encode(telephonyManager.getSimOperatorName());
                        }
                    } catch (Exception e) {
                        Logger.printError(e);
                    }

                    // String concatenation turns a null result into the text "null".
                    subscriberId = telephonyManager.getSubscriberId() + "";
                }
            }
        } catch (Exception e) {
            Logger.printError(e);
        }

        try {
            model = Build.MODEL;
            // SDK and release joined by a comma, e.g. "33,13".
            osVersion = Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
            romVersion = Build.DISPLAY;
        } catch (Exception e) {
            Logger.printError(e);
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String ssid = "";
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                if (wifiInfo != null) {
                    // Only a quoted name longer than two characters is unwrapped, e.g. "\"Home\""
                    // becomes Home. An unquoted value or an empty "\"\"" leaves ssid empty. A null
                    // SSID throws here, which also skips every later assignment in this try block.
                    String SSID = wifiInfo.getSSID();
                    // only a quoted SSID is kept, without its quotes
                    if (SSID.length() > 2 && SSID.charAt(0) == '"' && SSID.charAt(SSID.length() - 1) == '"') {
                        ssid = SSID.substring(1, SSID.length() - 1);
                    }
                }
            }
            wifiSsid = ssid;

            // The same service is looked up again for the BSSID; a null BSSID becomes "".
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                bssid = wifiInfo == null || wifiInfo.getBSSID() == null ? "" : wifiInfo.getBSSID();
            } else {
                bssid = "";
            }


            String m = "";
            // Going through a Date returns the same millisecond value, so buildTime is Build.TIME
            // as a decimal string.
            Date d = new Date(Build.TIME);
            buildTime = d.getTime() + m;
            // init() is called before the device key is read. oaid and aaid come from preferences
            // and are empty if never stored.
            OaidHelper.init();
            deviceKey = OaidHelper.getDeviceKey();
            oaid = SpUtils.getInstance().preferences.getString("MIITMDID_OAID", "");
            aaid = SpUtils.getInstance().preferences.getString("MIITMDID_AAID", "");
        } catch (Exception e) {
            Logger.printError(e);
        }
        try {
            if (!TextUtils.isEmpty(SpUtils.getInstance().preferences.getString("MIITMDID_UUID", ""))) {
                uuid = SpUtils.getInstance().preferences.getString("MIITMDID_UUID", "");
            } else {
                uuid = UUID.randomUUID().toString();
                SpUtils.getInstance().preferences.edit().putString("MIITMDID_UUID", uuid).apply();
            }
        } catch (Exception e) {
            Logger.printError(e);
        }
        {
            try {
                // The static field is filled by the helper method of the same name; Java tells
                // them apart because one is a call.
                userAgent = userAgent(context);
            } catch (Exception e) {
                Logger.printError(e);
            }
        }
        try {
            int netWorkState = 0;
            // getActiveNetworkInfo returns null when there is no default network, which leads to
            // the 10000 branch.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                // wifi reports 1, every mobile type 2, anything else 0
                switch (activeNetworkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        netWorkState = 1;
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                        netWorkState = 2;
                        break;
                    default:
                        netWorkState = 0;
                        break;
                }
            } else {
                // no connection
                netWorkState = 10000;
            }
            networkState = netWorkState + "";
        } catch (Exception e) {
            Logger.printError(e);
        }
        boolean flag = false;
        try {
            // getOsBrand is called with the class object as receiver. This suits a static method,
            // since invoke ignores the receiver for statics. Any Throwable, such as the class
            // being absent, leaves flag false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            flag = "harmony".equalsIgnoreCase(osBrand.toString());

        } catch (Throwable e) {
        }
        try {
            isHarmony = flag;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ContentResolver resolver = context.getContentResolver();
            androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
            // The setting can be unset (a header value must not be null).
            if (androidId == null) androidId = "";
        } catch (Throwable e) {
            Logger.printError(e);
        }
        try {
            // serialNumber already falls back to a derived value, so serial is non-empty after a
            // normal return.
            serial = serialNumber(context);
        } catch (Throwable e) {
            Logger.printError(e);
        }
        try {
            // READ_PHONE_STATE gates the call. getImei is used on API 26 and later, getDeviceId
            // below that. On Android 10 and later both throw SecurityException for ordinary apps;
            // the catch logs it and imei keeps its earlier value.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = DisplayHelper.getInstance(context).telephonyManager.getImei();
                } else {
                    imei = DisplayHelper.getInstance(context).telephonyManager.getDeviceId();
                }
            }
        } catch (Throwable e) {
            Logger.printError(e);
        }
        try {
            // Fallback order: imei, then androidId, then serial. For example, an empty imei with
            // an empty androidId ends as serial.
            if (TextUtils.isEmpty(imei)) {
                imei = androidId;
            }
            if (TextUtils.isEmpty(imei)) {
                imei = serial;
            }
        } catch (Throwable e) {
            Logger.printError(e);
        }
        String macSerial = "";//mac
        try {
            // Only the interface named wlan0, compared ignoring case, is used. The first one with
            // a non-empty hardware address stops the loop.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            String networkName = "wlan0";
            for (NetworkInterface networkInterface : all) {
                if (networkInterface == null) {
                    continue;
                }
                String name = networkInterface.getName();
                if (!TextUtils.isEmpty(name) && networkName.equalsIgnoreCase(name)) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder buf = new StringBuilder();
                        for (byte b : macBytes) {
                            // %02X formats a byte as unsigned, so 0xAB prints "AB" rather than a
                            // negative number. For example, bytes {0x02, 0xAB} give "02:AB:", and
                            // the trailing colon is removed next.
                            buf.append(String.format("%02X:", b));
                        }
                        if (buf.length() > 0) {
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        macSerial = buf.toString();
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.printError(e);
        }
        macAddress = macSerial;

        // This step and the memory step below are not inside a try, so an exception here
        // propagates out of collectDeviceInfo and skips the storage and battery steps.
        country = context.getResources().getConfiguration().locale.getCountry();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Total RAM in bytes as a decimal string.
        totalMemory = info.totalMem + "";
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            // Both values are held as long before they are multiplied, so a large volume can't
            // overflow int. formatFileSize then renders the byte total in locale units, e.g. "118
            // GB".
            long blockSize = statFs.getBlockSize();
            long totalBlocks = statFs.getBlockCount();
            storageSize = Formatter.formatFileSize(context, blockSize * totalBlocks);
        } catch (Exception e) {
            Logger.printError(e);
        }

        try {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);

            if (batteryManager != null) {
                // BATTERY_PROPERTY_CAPACITY is a whole percent, which is scaled by 0.01 and
                // formatted to two decimals.
                int battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                float b = 0.01f;
                batteryLevel = new DecimalFormat("#0.00").format(b * battery);
            }
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED intent registers
            // nothing; it just returns the last broadcast intent, or null.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = 0;
            if (intent != null) {
                if (intent.hasExtra(BatteryManager.EXTRA_STATUS))
                    status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            }
            // status starts at 0, which is none of the BatteryManager status constants. A missing
            // intent or extra therefore falls to default and keeps the earlier batteryStatus; the
            // same happens for any unrecognised code.
            switch (status) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    batteryStatus = "0";
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    batteryStatus = "2";
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    batteryStatus = "1";
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    batteryStatus = "3";
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            Logger.printError(e);
            // Any failure in the battery step sets status to "0", even if batteryLevel was already
            // updated.
            batteryStatus = "0";
        }
    }

    /**
     * Build.SERIAL is tried first. On API 26 and later, Build.getSerial() replaces it when
     * READ_PHONE_STATE is granted. Any Throwable, including a SecurityException, keeps the earlier
     * value.
     */
    public static String serialNumber(Context context) {
        String serialNum = "unknown";
        try {
            serialNum = Build.SERIAL;
            if (Build.VERSION.SDK_INT >= 26) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    serialNum = Build.getSerial();
                }
            }
        } catch (Throwable e1) {
            Logger.printError(e1);
        }
        // A null, empty or "unknown" result goes to the fallback, since TextUtils.isEmpty treats
        // null as empty.
        if (!TextUtils.isEmpty(serialNum) && !"unknown".equals(serialNum)) {
            return serialNum;
        }
        // fallback: "17" followed by the last digit of the length of each build property
        return "17".concat(String.valueOf(Build.BOARD.length() % 10)).concat(String.valueOf(Build.BRAND.length() % 10)).concat(String.valueOf(Build.CPU_ABI.length() % 10)).concat(String.valueOf(Build.DEVICE.length() % 10)).concat(String.valueOf(Build.DISPLAY.length() % 10)).concat(String.valueOf(Build.HOST.length() % 10)).concat(String.valueOf(Build.ID.length() % 10)).concat(String.valueOf(Build.MANUFACTURER.length() % 10)).concat(String.valueOf(Build.MODEL.length() % 10)).concat(String.valueOf(Build.PRODUCT.length() % 10)).concat(String.valueOf(Build.TAGS.length() % 10)).concat(String.valueOf(Build.TYPE.length() % 10)).concat(String.valueOf(Build.USER.length() % 10));

    }
}

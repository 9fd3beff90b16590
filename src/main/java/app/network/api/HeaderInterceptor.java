/*
 * Adds fixed and device-describing headers to every outgoing request. A request tagged with the
 * String "report_url" gets only a User-Agent header and skips the rest. Every other request gets
 * content, channel, version, client, activation, carrier and newbie headers. Once
 * AppUtils.isPrivacyAgreed() returns true, it also gets a long run of device and network headers
 * read from DeviceInfo.
 */
package app.network.api;

import app.device.info.DeviceInfo;
import app.util.AppUtils;
import e.g.a.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder mBuilder = request.newBuilder();

        // request.tag(String.class) is null when no String tag was set, so untagged requests fall
        // through to the full header set.
        if (request.tag(String.class) != null) {
            if ("report_url".equals(request.tag(String.class))) {
                // addHeader appends rather than replaces, so a User-Agent already on the request
                // is kept alongside this one.
                mBuilder.addHeader("User-Agent", DeviceInfo.userAgent);
                return chain.proceed(mBuilder.build());
            }
        }

        mBuilder.addHeader("Content-Type", "text/html; charset=UTF-8");
        mBuilder.addHeader("Connection", "keep-alive");
        mBuilder.addHeader("Accept", "*/*");
        mBuilder.addHeader("Access-Control-Allow-Origin", "*")
                .addHeader("Access-Control-Allow-Headers", "X-Requested-With")
                .addHeader("Vary", "Accept-Encoding");
        // These headers sit outside the try below. Their DeviceInfo values must therefore be
        // non-null ASCII, or OkHttp's addHeader throws and the call fails.
        mBuilder.addHeader("channel", DeviceInfo.channel);

        mBuilder.addHeader("version", DeviceInfo.version);


        // Concatenating with "" converts clientId to text; a null value would be sent as "null".
        mBuilder.addHeader("client", "" + DeviceInfo.clientId);

        mBuilder.addHeader("act-code", DeviceInfo.activeSn);
        mBuilder.addHeader("act-timestamp", DeviceInfo.activeTime);


        mBuilder.addHeader("carrier", DeviceInfo.simOperator);

        mBuilder.addHeader("newbie", DeviceInfo.newbieFlag);


        // Values such as ssid or carrier that can hold non-ASCII text fall under the same ASCII
        // rule.
        // A device value that OkHttp rejects (null or non-ASCII) ends the device headers there
        // instead of crashing the call on OkHttp's thread.
        if (AppUtils.isPrivacyAgreed()) try {
            // Headers added before a rejected value stay on the request, and the ones after it are
            // dropped. For example, a null imei keeps mac but loses every header from device
            // through is-hmos.
            mBuilder.addHeader("mac", DeviceInfo.macAddress);
            mBuilder.addHeader("imei", DeviceInfo.imei);
            mBuilder.addHeader("device", DeviceInfo.model);
            mBuilder.addHeader("sdk", DeviceInfo.osVersion);
            mBuilder.addHeader("resolution", DeviceInfo.screenSize);
            mBuilder.addHeader("dpi", "" + DeviceInfo.density);
            mBuilder.addHeader("timezone", DeviceInfo.timezoneOffset);
            mBuilder.addHeader("language", DeviceInfo.language);
            mBuilder.addHeader("cns", DeviceInfo.networkType);
            mBuilder.addHeader("imsi", DeviceInfo.subscriberId);
            mBuilder.addHeader("uuid", DeviceInfo.uuid);
            mBuilder.addHeader("android-id", DeviceInfo.androidId);
            mBuilder.addHeader("pseudo-id", DeviceInfo.serial);
            mBuilder.addHeader("User-Agent", DeviceInfo.userAgent);
            mBuilder.addHeader("battery-level", DeviceInfo.batteryLevel);
            mBuilder.addHeader("battery-state", DeviceInfo.batteryStatus);
            mBuilder.addHeader("oaid", DeviceInfo.oaid);
            mBuilder.addHeader("aaid", DeviceInfo.aaid);
            // caid is sent with DeviceInfo.serial, the same value as pseudo-id.
            mBuilder.addHeader("caid", DeviceInfo.serial);
            mBuilder.addHeader("ssid", DeviceInfo.wifiSsid);
            mBuilder.addHeader("bssid", DeviceInfo.bssid);
            mBuilder.addHeader("display-resolution", DeviceInfo.screenPixels);
            // scale repeats the density value also sent as dpi.
            mBuilder.addHeader("scale", "" + DeviceInfo.density);
            mBuilder.addHeader("reach", DeviceInfo.networkState);
            mBuilder.addHeader("rom-version", DeviceInfo.romVersion);
            mBuilder.addHeader("syscmp-time", DeviceInfo.buildTime);
            mBuilder.addHeader("countrycode", DeviceInfo.country);
            mBuilder.addHeader("sysmemory", DeviceInfo.totalMemory);
            mBuilder.addHeader("sysdisksize", DeviceInfo.storageSize);

            // Both marks are always sent with empty values, which OkHttp accepts.
            mBuilder.addHeader("bootmark", "");
            mBuilder.addHeader("updatemark", "");
            mBuilder.addHeader("is-hmos", "" + DeviceInfo.isHarmony);
        } catch (RuntimeException e) {
            Logger.printError(e);
        }



        // Runs whether or not the device block finished.
        return chain.proceed(mBuilder.build());
    }
}

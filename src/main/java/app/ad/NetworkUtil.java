/*
 * Maps the active connection from ConnectivityManager to one NetworkTypeUtil type constant.
 */
package app.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.net.NetworkTypeUtil;

/**
 * Reads the current connection as one of the NetworkTypeUtil type bits.
 */
public class NetworkUtil {

    /**
     * NetworkTypeUtil.TYPE_WIFI, TYPE_MOBILE, TYPE_OTHER, or TYPE_NONE when there is no connection
     * (or it cannot be read).
     */
    public static int getNetworkState(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no connectivity service and with no active network, the method reaches the
            // no-connection branch below.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NetworkTypeUtil.TYPE_NONE;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                // Ethernet is grouped with wifi, so a wired device reports TYPE_WIFI.
                case ConnectivityManager.TYPE_ETHERNET:
                    return NetworkTypeUtil.TYPE_WIFI;
                // Each mobile subtype collapses to TYPE_MOBILE; a TYPE_MOBILE_HIPRI link, for
                // example, reports TYPE_MOBILE.
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    return NetworkTypeUtil.TYPE_MOBILE;
                default:
                    return NetworkTypeUtil.TYPE_OTHER;
            }
        } catch (Exception e) {
            // Any exception while reading the state is reported as no connection instead of
            // reaching the caller.
            return NetworkTypeUtil.TYPE_NONE;
        }
    }
}

package e.g.a.util;

/**
 * Device identifier helper. No OAID (MSA) SDK is in the build, so init only marks the helper
 * ready and the device key is the OAID stored under MIITMDID_OAID, or "" when none is stored.
 */
public final class OaidHelper {

    private static boolean initialized;

    private OaidHelper() {
    }

    public static synchronized void init() {
        initialized = true;
    }

    public static synchronized String getDeviceKey() {
        if (!initialized) {
            return "";
        }
        return SpUtils.getInstance().preferences.getString("MIITMDID_OAID", "");
    }
}

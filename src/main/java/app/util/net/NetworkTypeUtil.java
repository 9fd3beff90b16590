package app.util.net;

/**
 * Network types as bits, so a set of allowed types is one mask: 6 (TYPE_WIFI | TYPE_MOBILE) allows
 * wifi and mobile data.
 */
public final class NetworkTypeUtil {

    public static final int TYPE_NONE = 1;
    public static final int TYPE_WIFI = 2;
    public static final int TYPE_MOBILE = 4;
    public static final int TYPE_OTHER = 8;

    private NetworkTypeUtil() {
    }

    /**
     * Whether the network type is one of the types in mask.
     */
    public static boolean matches(int mask, int type) {
        return (mask & type) != 0;
    }
}

package common;

/**
 * Number parsing that falls back to a default instead of throwing.
 */
public final class ParseUtils {

    private ParseUtils() {
    }

    /**
     * The trimmed text as a long, or defaultValue when it is null, empty or not a number.
     */
    public static long parseLong(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

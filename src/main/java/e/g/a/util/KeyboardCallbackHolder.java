/*
 * One shared instance holds a single replaceable callback slot; the interface declares no methods.
 */
package e.g.a.util;

public class KeyboardCallbackHolder {

    public static KeyboardCallbackHolder instance = new KeyboardCallbackHolder();
    public KeyboardCallback callback;

    public interface KeyboardCallback {
    }
}

/*
 * Runnable posted by JsBridge after a shake; it replies to its stored callback id with result as
 * the string "true", not the boolean that other replies use.
 */
package app.web.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackTask implements Runnable {

    public final String callbackId;
    public final JsBridge host;

    public CallbackTask(JsBridge bridge, String callbackId) {
        host = bridge;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        try {
            host.sendCallback(callbackId, new JSONObject().put("result", "true"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

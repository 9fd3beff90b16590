/*
 * Wraps one private SharedPreferences file named spUtils, shared through a lazily created
 * instance. It stores strings and reads objects back from JSON text with the shared Gson of
 * JsonUtils.
 */
package e.g.a.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ApplySharedPref")
public final class SpUtils {

    public final SharedPreferences preferences;

    public static SpUtils getInstance() {

        // Double-checked creation: the unlocked read serves the common case, and the second read
        // inside the lock makes a thread that waited reuse the instance another thread just
        // stored.
        SpUtils spUtils = cache.get("spUtils");

        if (null == spUtils) {

            synchronized (SpUtils.class) {

                spUtils = cache.get("spUtils");

                if (null == spUtils) {

                    spUtils = new SpUtils("spUtils", Context.MODE_PRIVATE);

                    cache.put("spUtils", spUtils);

                }

            }

        }

        return spUtils;
    }

    public final static Map<String, SpUtils> cache = new HashMap<>();


    public <T> T getObject(String key, Type type) {

        String json = preferences.getString(key, "");

        // Missing or empty entries return null without parsing; malformed JSON is logged through
        // Logger and also yields null.
        if (TextUtils.isEmpty(json)) {

            return null;

        }

        T result = null;
        try {
            result = JsonUtils.gson.fromJson(json, type);

        } catch (Throwable x) {
            Logger.printError(x);
        }
        return result;


    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously, while reads through the same preferences see the
        // new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public SpUtils(String name, int mode) {
        preferences = AppContext.get().getSharedPreferences(name, mode);
    }
}

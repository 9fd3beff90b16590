/*
 * Serializes any object to a JSON string with one shared Gson instance.
 */
package e.g.a.util;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import java.io.IOException;
import java.io.StringWriter;

public class JsonUtils {
    public static final Gson gson;

    static {
        gson = new Gson();
    }

    public static String toJson(Object object) {
        Gson gson = JsonUtils.gson;
        String json;
        // A null object is written as JsonNull, so toJson(null) returns the text null.
        if (object == null) {
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(writer));
            } catch (IOException e) {
                // The checked IOException from writing is rethrown as Gson's unchecked
                // JsonIOException.
                throw new JsonIOException(e);
            }
            json = writer.toString();
        } else {
            // Uses the runtime class, so fields declared in a subclass are included even when the
            // reference is typed as a parent.
            Class<?> type = object.getClass();
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(object, type, gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        }
        return json;
    }
}

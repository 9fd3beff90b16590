/*
 * Turns a request value into a JSON body by serialising it with Gson against the stored type,
 * labelled as UTF-8 JSON.
 */
package app.network.api;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Writes a request body as JSON with Gson, for the given type.
 */
public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public final Gson gson;
    public final Type type;

    public GsonRequestBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public RequestBody convert(T value) {
        // Passing the stored type keeps generic information that the value's runtime class would
        // lose.
        return RequestBody.create(MediaType.get("application/json; charset=UTF-8"), gson.toJson(value, type));
    }
}

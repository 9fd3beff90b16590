/*
 * Decodes a response body by streaming its characters through a Gson JsonReader into the adapter
 * for the target type.
 */
package app.network.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads a reply body straight into the given type with Gson's adapter for it.
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<?> adapter;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        // The adapter is looked up once here and reused for every body this converter reads.
        this.adapter = gson.getAdapter(TypeToken.get(type));
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            // The cast is unchecked; it holds only if the type given to the constructor matches T.
            return (T) adapter.read(jsonReader);
        } finally {
            // Closed in finally, so the body is released even when reading throws.
            value.close();
        }
    }
}

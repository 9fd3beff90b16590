/*
 * Wraps every Gson adapter it is asked for, so a value that fails to decode becomes null instead
 * of failing the whole parse. create fetches the adapter Gson would otherwise use and wraps it.
 * read catches any Throwable, skips the rest of the bad value and returns null, and write passes
 * straight through.
 */
package app.network.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NullOnErrorTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapper never wraps itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {

            @Override
            public T read(JsonReader in) throws IOException {
                try {
                    return delegate.read(in);
                } catch (Throwable e) {
                    // For example, take a field typed as an object that receives the string "x".
                    // The delegate throws at the STRING token without consuming it, skipValue
                    // consumes "x", and the field gets null while parsing goes on.
                    skipValue(in);
                    return null;
                }
            }

            // consumes the value that failed to parse so reading can go on
            public final void skipValue(JsonReader in) throws IOException {
                // When the failure stopped just before a closing bracket, hasNext is false and
                // nothing is consumed.
                if (in.hasNext()) {
                    JsonToken token = in.peek();
                    if (token == JsonToken.STRING) {
                        in.nextString();
                    } else if (token == JsonToken.BEGIN_ARRAY) {
                        // Arrays and objects are skipped by recursing over their members until
                        // hasNext turns false, then closing them.
                        in.beginArray();
                        while (in.hasNext()) skipValue(in);
                        in.endArray();
                    } else if (token == JsonToken.BEGIN_OBJECT) {
                        in.beginObject();
                        while (in.hasNext()) skipValue(in);
                        in.endObject();
                    } else if (token == JsonToken.END_ARRAY) {
                        in.endArray();
                    } else if (token == JsonToken.END_OBJECT) {
                        in.endObject();
                    } else if (token == JsonToken.NUMBER) {
                        // Numbers are read as strings, so a number of any size or form can be
                        // skipped without conversion.
                        in.nextString();
                    } else if (token == JsonToken.BOOLEAN) {
                        in.nextBoolean();
                    } else if (token == JsonToken.NAME) {
                        // A name reached here is consumed together with the value that follows it.
                        in.nextName();
                        skipValue(in);
                    } else if (token == JsonToken.NULL) {
                        in.nextNull();
                    }
                }
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }
        };
    }
}

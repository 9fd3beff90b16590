package app.network.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class ResultBodyConverter<T> implements Converter {
    public final Gson gson;
    public final Type type;


    public ResultBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    /**
     * The body is read fully as a string and parsed with the target type.
     */
    @Override
    public Object convert(Object value) throws IOException {
        String bodyStr = ((ResponseBody) value).string();
        return gson.fromJson(bodyStr, type);
    }
}

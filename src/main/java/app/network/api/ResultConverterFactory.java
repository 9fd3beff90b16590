package app.network.api;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses every reply body with the given Gson into the declared return type (a ResponseResult of
 * the bean), through ResultBodyConverter. The API sends no @Body, so no request converter is made.
 */
public class ResultConverterFactory extends Converter.Factory {
    public final Gson gson;

    public ResultConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResultBodyConverter<>(gson, type);
    }
}

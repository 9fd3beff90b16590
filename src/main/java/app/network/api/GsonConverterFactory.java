/*
 * Supplies Retrofit with Gson-backed converters. Every request body type goes to a
 * GsonRequestBodyConverter and every response body type to a GsonResponseBodyConverter, each built
 * with the one shared Gson instance and the target type.
 */
package app.network.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * gson 解析
 */
public class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    /**
     * Null is rejected here, so both converter methods can use gson without checks.
     */
    public GsonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                 Retrofit retrofit) {
        return new GsonRequestBodyConverter<>(gson, type);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }
}

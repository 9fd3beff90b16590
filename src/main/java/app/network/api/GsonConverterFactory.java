package app.network.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import e.f.c.j_2;

import k.h_2;
import k.z;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * gson 解析
 */
public class GsonConverterFactory extends h_2.a {
    public final j_2 gson;

    /**
     * A null gson is rejected here, so every converter built below receives a non-null instance.
     */
    public GsonConverterFactory(j_2 gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public h_2<?, RequestBody> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                 z retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }

    /**
     * A new GsonResponseBodyConverter is built on every call for the requested type, and none is
     * cached.
     */
    @Override
    public h_2<ResponseBody, ?> b(Type type, Annotation[] annotations, z retrofit) {

        GsonResponseBodyConverter<?> gsonResponseBodyConverter = new GsonResponseBodyConverter<>(gson, type);

        return gsonResponseBodyConverter;
    }
}

/*
 * Reads each response body in full and unzips a gzip copy when Content-Encoding says so. When the
 * text parses as a JSON object, it rewrites empty result arrays to empty objects and returns a
 * rebuilt response. Responses with no body, a declared length of zero, or text that is not a JSON
 * object pass through unchanged.
 */
package app.network.api;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应体为合法 JSON 时（gzip 响应先解压再校验），将 "result":[] 替换为 "result":{} 的过滤器
 */
public abstract class GzipJsonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request.url().toString();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        boolean hasBody = true;
        if (responseBody != null) {
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            // Buffers the whole body into the source's buffer. Later reads use clones, so a
            // response returned unchanged still has its full body for the caller.
            source.request(Long.MAX_VALUE);
            String s;
            Buffer buffer = source.getBuffer();
            if ("gzip".equals(response.headers().get("Content-Encoding"))) {
                // The gzip source reads a clone, leaving the original compressed bytes in place;
                // from here on buffer holds the unzipped text.
                GzipSource gzipSource = new GzipSource(buffer.clone());
                buffer = new Buffer();
                buffer.writeAll(gzipSource);
            }
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                if (contentType.charset(StandardCharsets.UTF_8) != null) {
                    charset = contentType.charset(StandardCharsets.UTF_8);
                }
            }
            // contentLength is -1 when unknown, so bodies without a declared length are still
            // processed; only an explicit 0 is skipped.
            if (charset == null || contentLength == 0) {
                hasBody = false;
            }
            if (hasBody) {
                s = buffer.clone().readString(charset);
                JSONObject jsonObject = null;
                try {
                    // A body that is not a JSON object, including a top-level JSON array, throws
                    // here. The trace is printed and jsonObject stays null, so the response is
                    // returned as is.
                    jsonObject = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {

                    if (response.body() != null) {
                        try {
                            // Only the exact text "result":[] with no spaces matches. "result": []
                            // is left as is.
                            // s is the text already read (unzipped for gzip), so the new body is
                            // plain and no longer carries the encoding or the zipped length.
                            String replace = s.replace("\"result\":[]", "\"result\":{}");
                            ResponseBody resBody = ResponseBody.create(response.body().contentType(), replace);
                            response = response.newBuilder().removeHeader("Content-Encoding").removeHeader("Content-Length").body(resBody).build();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return response;
    }

}

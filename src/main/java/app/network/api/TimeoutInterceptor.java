/*
 * Lets a single call override the client's connect, read and write timeouts through request
 * headers holding millisecond values. A missing or empty header keeps the chain's current value.
 */
package app.network.api;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 根据请求头 CONNECT_TIMEOUT、READ_TIMEOUT、WRITE_TIMEOUT（毫秒）动态设置本次请求的超时时间
 */
public class TimeoutInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();
        String connectNew = request.header("CONNECT_TIMEOUT");
        String readNew = request.header("READ_TIMEOUT");
        String writeNew = request.header("WRITE_TIMEOUT");
        // Integer.parseInt throws NumberFormatException for a non-numeric header, and that
        // exception escapes intercept. Example: READ_TIMEOUT "5000" gives a 5000 ms read timeout
        // for this call only, and the headers stay on the request that is sent.
        connectTimeout = TextUtils.isEmpty(connectNew) ? connectTimeout : Integer.parseInt(connectNew);
        readTimeout = TextUtils.isEmpty(readNew) ? readTimeout : Integer.parseInt(readNew);
        writeTimeout = TextUtils.isEmpty(writeNew) ? writeTimeout : Integer.parseInt(writeNew);
        return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .proceed(request);
    }

}

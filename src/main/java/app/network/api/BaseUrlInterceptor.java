/*
 * Sends each request to one of the DeviceInfo hosts, chosen by its dgUrl header, while keeping its
 * path and query. Without that header the API base URL is used. An unrecognised header value lets
 * the request through unchanged, with the dgUrl header still on it.
 */
package app.network.api;

import app.device.info.DeviceInfo;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String urlType = DeviceInfo.apiBaseUrl;

        HttpUrl httpUrl = request.url();
        // Get request Builder
        Request.Builder builder = request.newBuilder();
        List<String> originalUrls = request.headers("dgUrl");
        // If headers exist including url name
        if (originalUrls.size() > 0) {
            // Remove origin matching header string
            builder.removeHeader("dgUrl");
            // Match headers after obtaining
            String originalUrl = originalUrls.get(0);
            // Maps the header value to a host. For example, "dgUrl: passport" sends the request to
            // the scheme, host and port of DeviceInfo.passportUrl.
            if ("passport".equals(originalUrl)) {
                urlType = DeviceInfo.passportUrl;
            } else if ("upload".equals(originalUrl)) {
                urlType = DeviceInfo.uploadUrl;
            } else if ("host".equals(originalUrl)) {
                urlType = DeviceInfo.apiBaseUrl;
            } else if ("logs".equals(originalUrl)) {
                urlType = DeviceInfo.logsUrl;
            } else if ("tdapi".equals(originalUrl)) {
                urlType = DeviceInfo.tdApiUrl;
            } else if ("dgapi".equals(originalUrl)) {
                urlType = DeviceInfo.dgApiUrl;
            } else {
                return chain.proceed(request);
            }
        }
        // HttpUrl.parse returns null for a null or malformed URL. In that case the original
        // request proceeds, still carrying its dgUrl header.
        HttpUrl urlBase = HttpUrl.parse(urlType);
        // 如果urlBase不为空,则重新定向请求,否则走原定向请求
        if (urlBase != null) {
            // 拼接URL
            HttpUrl newHttpUrl = httpUrl.newBuilder().scheme(urlBase.scheme()).host(urlBase.host()).port(urlBase.port()).build();
            // 创建新request

            Request newRequest = builder.url(newHttpUrl).build();
            return chain.proceed(newRequest);
        } else {
            return chain.proceed(request);
        }
    }
}

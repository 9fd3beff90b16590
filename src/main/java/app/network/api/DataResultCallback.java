package app.network.api;

import android.text.TextUtils;

import com.kunminx.architecture.data.response.DataResult;
import com.kunminx.architecture.data.response.ResponseResult;
import com.kunminx.architecture.data.response.ResponseStatus;

import java.net.ConnectException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import e.g.a.util.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Turns Retrofit responses and failures into a DataResult with a ResponseStatus, then hands it to
 * the caller's DataResult.Result. It assumes every instance is a
 * ResponseCallback.ApiRequestCallback, from which it reads the callback field, and that every body
 * is a ResponseResult. Any other subclass or body type throws ClassCastException. Missing bodies
 * and failures both carry null data and a "fail" ResponseResult.
 */
public abstract class DataResultCallback<T> implements Callback<T> {

    //回调的关键,将数据返回出去
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Logger.logDebug("Request code:" + response.code());

        // Retrofit leaves the body null for non-2xx codes and for 204 or 205. Such responses are
        // reported as failures with no data.
        if (response.body() == null) {
            ResponseStatus status = new ResponseStatus(response.message(), "", false, null);
            // No envelope arrived: a "fail" one with the HTTP message stands in, so callers can
            // read getResponseResult().getMessage() on every failure.
            status.setResponseResult(new ResponseResult<>("fail", response.message(), null));
            DataResult.Result callback = ((ResponseCallback.ApiRequestCallback<T>) this).callback;
            if (callback != null) {
                callback.onResult(new DataResult<>(null, status));
            }
            Logger.logDebug("Request error:" + status);
        } else {
            // 请求成功拿到数据
            ResponseStatus status = new ResponseStatus(response.message(), "", response.isSuccessful(), null);
            Logger.logDebug("Request success:" + response.isSuccessful() + "===" + response.body());
            T body = response.body();
            ResponseCallback.ApiRequestCallback<T> requestCallback = (ResponseCallback.ApiRequestCallback<T>) this;
            ResponseResult responseDto = (ResponseResult) body;
            // state为fail时标记失败
            if (TextUtils.equals(responseDto.getState(), "fail")) {
                status.setSuccess(false);
            }
            //将响应信息写进去
            status.setResponseResult(responseDto);


            DataResult.Result callback = requestCallback.callback;
            if (callback != null) {
                callback.onResult(new DataResult<>(responseDto.getResult(), status));
            }
        }

    }

    // 通信失败返回数据
    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        // The status starts with the throwable's own message. A mapped errMsg replaces it below.
        ResponseStatus status = new ResponseStatus(throwable.getMessage(), "", false, throwable);
        String errMsg = null;

        // 通信是否是单纯的协议问题
        if (throwable instanceof HttpException) {
            // Among the HTTP codes, only 408 also sets a status code (1006). For example, a 404
            // gets the message 服务不存在 and no code.
            switch (((HttpException) throwable).code()) {
                case 408:
                    status.setCode("1006"); // 设置错误码
                    errMsg = "请求超时";
                    break;
                case 403:
                    errMsg = "服务禁止访问";
                    break;
                case 404:
                    errMsg = "服务不存在";
                    break;
                case 401:
                    errMsg = "未验证";
                    break;
                case 500:
                    errMsg = "服务器内部错误";
                    break;
                case 503:
                // For 502 and 503 errMsg stays null, so the status keeps the throwable's message.
                case 502:
                    // 不设置提示文字
                    break;
                case 504:
                    errMsg = "网关超时";
                    break;
                default:
                    errMsg = "网络错误";
                    break;
            }
        } else if (throwable instanceof com.google.gson.JsonParseException ||
                throwable instanceof JSONException ||
                throwable instanceof ParseException) {
            status.setCode("1001"); // 设置错误码
            errMsg = "解析错误";
        } else if (throwable instanceof ConnectException) {
            status.setCode("1002"); // 设置错误码
            errMsg = "连接失败";
        } else if (throwable instanceof SSLHandshakeException) {
            status.setCode("1005"); // 设置错误码
            errMsg = "证书验证失败";
        } else {
            status.setCode("1000"); // 设置错误码
            errMsg = "未知错误";
        }
        if (errMsg != null) {
            status.setMessage(errMsg);
        }
        // As for a missing body above: a "fail" envelope carrying the message.
        status.setResponseResult(new ResponseResult<>("fail", status.getMessage(), null));

        // 将数据进行回调
        DataResult.Result callback = ((ResponseCallback.ApiRequestCallback<T>) this).callback;
        if (callback != null) {
            callback.onResult(new DataResult<>(null, status));
        }
        Logger.logDebug("Request error1:" + throwable.getMessage());
    }
}

// Stands in for KunMinX Jetpack-MVVM architecture's com.kunminx.architecture.data.response.ResponseStatus (not served); written to fit this app's callers.
package com.kunminx.architecture.data.response;

/**
 * Outcome of one request: success flag, an error code ("" when none), a message, the failure (if
 * any) and the full reply envelope when one was received.
 */
public class ResponseStatus {

    private String message;
    private String code;
    private boolean success;
    private Throwable throwable;
    private ResponseResult responseResult;

    public ResponseStatus(String message, String code, boolean success, Throwable throwable) {
        this.message = message;
        this.code = code;
        this.success = success;
        this.throwable = throwable;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public ResponseResult getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(ResponseResult responseResult) {
        this.responseResult = responseResult;
    }

    @Override
    public String toString() {
        return "ResponseStatus{message='" + message + "', code='" + code + "', success=" + success
                + ", throwable=" + throwable + ", responseResult=" + responseResult + "}";
    }
}

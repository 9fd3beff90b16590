// Stands in for KunMinX Jetpack-MVVM architecture's com.kunminx.architecture.data.response.ResponseResult (not served); written to fit this app's callers.
package com.kunminx.architecture.data.response;

/**
 * The server's reply envelope: {"state":"success"|"fail","message":"...","result":{...}}. Gson fills
 * the fields by these names.
 */
public class ResponseResult<T> {

    public String state;
    public String message;
    public T result;

    public ResponseResult() {
    }

    public ResponseResult(String state, String message, T result) {
        this.state = state;
        this.message = message;
        this.result = result;
    }

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "ResponseResult{state='" + state + "', message='" + message + "', result=" + result + "}";
    }
}

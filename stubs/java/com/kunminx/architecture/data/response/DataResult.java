// Stands in for KunMinX Jetpack-MVVM architecture's com.kunminx.architecture.data.response.DataResult (not served); written to fit this app's callers.
package com.kunminx.architecture.data.response;

/**
 * One reply handed to a caller: the parsed result (null on failure) and the status of the request.
 */
public class DataResult<T> {

    private final T result;
    private final ResponseStatus responseStatus;

    public DataResult(T result, ResponseStatus responseStatus) {
        this.result = result;
        this.responseStatus = responseStatus;
    }

    public T getResult() {
        return result;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    /**
     * Receives the DataResult of a request.
     */
    public interface Result<T> {
        void onResult(DataResult<T> dataResult);
    }
}

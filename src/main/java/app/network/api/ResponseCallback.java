package app.network.api;

import com.kunminx.architecture.data.response.DataResult;
import com.kunminx.architecture.data.response.ResponseResult;

import retrofit2.Call;

public class ResponseCallback<T> {

    /**
     * Constructing this object has a side effect: a new DataResultCallback is handed to call.enqueue
     * right away.
     */
    public ResponseCallback(Call<ResponseResult<T>> call, DataResult.Result<T> results) {

        call.enqueue(new ApiRequestCallback<ResponseResult<T>>(results) {

        });
    }

    /**
     * The Retrofit callback DataResultCallback works as: it carries the caller's DataResult.Result
     * (may be null), which receives the outcome.
     */
    public static class ApiRequestCallback<T> extends DataResultCallback<T> {
        public final DataResult.Result callback;

        public ApiRequestCallback(DataResult.Result callback) {
            this.callback = callback;
        }
    }

}

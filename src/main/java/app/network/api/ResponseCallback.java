package app.network.api;

import com.kunminx.architecture.data.response.DataResult;
import com.kunminx.architecture.data.response.ResponseResult;

import k.d_2;

public class ResponseCallback<T> {

    /**
     * Constructing this object has a side effect: a new DataResultCallback is handed to call.b
     * right away.
     */
    public ResponseCallback(d_2<ResponseResult<T>> call, DataResult.Result<T> results) {

        call.b(new DataResultCallback<ResponseResult<T>>() {

        });
    }

}

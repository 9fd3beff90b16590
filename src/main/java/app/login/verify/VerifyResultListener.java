/*
 * Turns the outcome of a verification request into a task posted on the verify screen's countdown
 * handler. Success posts a success task, and failure posts a fail task carrying the response
 * result. Nothing is posted when the request has no callback.
 */
package app.login.verify;

import com.cyveren.douguolite.ui.login.InputVerifyActivity;
import com.kunminx.architecture.data.response.DataResult;
import com.kunminx.architecture.data.response.ResponseResult;

import e.g.a.util.Logger;

public class VerifyResultListener implements DataResult.Result<String> {
    public final VerifyRequest request;
    public VerifyResultListener(VerifyRequest request){
        this.request=request;
    }

    @Override
    public void onResult(DataResult<String> result) {
        try {
            if(result.getResponseStatus().isSuccess()){
                VerifyRequest.Callback callback = request.callback;
                if(callback!=null){
                    // The callback is cast to InputVerifyActivity.VerifyCallback; any other type
                    // throws ClassCastException, which the catch only logs.
                    InputVerifyActivity.VerifyCallback verifyCallback = (InputVerifyActivity.VerifyCallback) callback;
                    // Posting to the handler runs the task on that handler's looper thread, not on
                    // the thread delivering the result.
                    verifyCallback.activity.countdownHandler.post(new VerifySuccessTask(verifyCallback));
                }
            }else{
                VerifyRequest.Callback callback = request.callback;
                if(callback!=null){
                    ResponseResult responseResult = result.getResponseStatus().getResponseResult();
                    InputVerifyActivity.VerifyCallback verifyCallback = (InputVerifyActivity.VerifyCallback) callback;
                    verifyCallback.activity.countdownHandler.post(new VerifyFailTask(verifyCallback, responseResult));
                }
            }
        } catch (Exception e) {
           Logger.printError(e);
        }
    }
}

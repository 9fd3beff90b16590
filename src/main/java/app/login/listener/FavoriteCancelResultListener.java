/*
 * Shared result handler for a favorite-removal request. On success it shows a long toast with the
 * server's message, or the fixed text 取消收藏成功 when that message is null or empty. On failure it
 * shows nothing.
 */
package app.login.listener;

import android.text.TextUtils;
import android.widget.Toast;

import com.cyveren.douguolite.App;
import com.kunminx.architecture.data.response.DataResult;

import app.util.AppUtils;

public final class FavoriteCancelResultListener implements DataResult.Result {
    /**
     * The class keeps no state, so this one instance is reused by every caller.
     */
    public static final FavoriteCancelResultListener INSTANCE = new FavoriteCancelResultListener();

    @Override
    public final void onResult(DataResult dataResult) {
        if (dataResult.getResponseStatus().isSuccess()) {
            if (TextUtils.isEmpty(dataResult.getResponseStatus().getResponseResult().getMessage())) {
                AppUtils.showToast(App.instance, "取消收藏成功", Toast.LENGTH_LONG, 107);
            } else {
                AppUtils.showToast(App.instance, dataResult.getResponseStatus().getResponseResult().getMessage(), Toast.LENGTH_LONG, 107);
            }
        }
    }
}

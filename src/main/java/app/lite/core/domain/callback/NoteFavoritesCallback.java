package app.lite.core.domain.callback;

import com.cyveren.douguolite.data.bean.NoteFavoriteListBean;
import com.cyveren.douguolite.domain.request.NoteFavoritesRequest;
import com.kunminx.architecture.data.response.DataResult;

/**
 * Delivers the user/favo_notes response (a page of favourites) into the request's favorites LiveData (posted, since the network callback may arrive off the main thread).
 */
public final class NoteFavoritesCallback implements DataResult.Result<NoteFavoriteListBean> {

    public final NoteFavoritesRequest request;

    public NoteFavoritesCallback(NoteFavoritesRequest request) {
        this.request = request;
    }

    @Override
    public void onResult(DataResult<NoteFavoriteListBean> result) {
        request.favorites.postValue(result);
    }
}

package app.main.core.domain.callback;

import com.cyveren.douguolite.data.bean.HomeListBean;
import com.cyveren.douguolite.domain.request.HomeFeedsRequest;
import com.kunminx.architecture.data.response.DataResult;

/**
 * Delivers the note/feeds response into the request's homeFeeds LiveData (posted, since the
 * network callback may arrive off the main thread).
 */
public final class HomeFeedsCallback implements DataResult.Result<HomeListBean> {

    public final HomeFeedsRequest request;

    public HomeFeedsCallback(HomeFeedsRequest request) {
        this.request = request;
    }

    @Override
    public void onResult(DataResult<HomeListBean> result) {
        request.homeFeeds.postValue(result);
    }
}

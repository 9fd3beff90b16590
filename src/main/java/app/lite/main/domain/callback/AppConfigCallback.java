package app.lite.main.domain.callback;

import com.cyveren.douguolite.data.bean.ConfigurationBean;
import com.cyveren.douguolite.domain.request.AppConfigRequest;
import com.kunminx.architecture.data.response.DataResult;

/**
 * Delivers the app/config response into the request's configuration LiveData (posted, since the
 * network callback may arrive off the main thread).
 */
public final class AppConfigCallback implements DataResult.Result<ConfigurationBean> {

    public final AppConfigRequest request;

    public AppConfigCallback(AppConfigRequest request) {
        this.request = request;
    }

    @Override
    public void onResult(DataResult<ConfigurationBean> result) {
        request.configuration.postValue(result);
    }
}

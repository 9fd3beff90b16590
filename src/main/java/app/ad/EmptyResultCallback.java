/*
 * DataResult handler that does nothing; AdLogTask uses it for its log request.
 */
package app.ad;

import com.cyveren.douguolite.data.bean.Bean;
import com.kunminx.architecture.data.response.DataResult;

public class EmptyResultCallback implements DataResult.Result<Bean> {
    @Override
    public void onResult(DataResult<Bean> result) {
    }
}

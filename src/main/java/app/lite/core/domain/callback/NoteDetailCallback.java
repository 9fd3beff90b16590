package app.lite.core.domain.callback;

import com.cyveren.douguolite.data.bean.NoteDetailBean;
import com.cyveren.douguolite.domain.request.NoteRequest;
import com.kunminx.architecture.data.response.DataResult;

/**
 * Delivers the note/detail response into the request's noteDetail LiveData (posted, since the network callback may arrive off the main thread).
 */
public final class NoteDetailCallback implements DataResult.Result<NoteDetailBean> {

    public final NoteRequest request;

    public NoteDetailCallback(NoteRequest request) {
        this.request = request;
    }

    @Override
    public void onResult(DataResult<NoteDetailBean> result) {
        request.noteDetail.postValue(result);
    }
}

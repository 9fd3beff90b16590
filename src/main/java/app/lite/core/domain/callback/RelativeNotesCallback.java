package app.lite.core.domain.callback;

import com.cyveren.douguolite.data.bean.NoteDetailBean;
import com.cyveren.douguolite.domain.request.NoteRequest;
import com.kunminx.architecture.data.response.DataResult;

/**
 * Delivers the note/relative response (a page of related notes) into the request's noteDetailAlt LiveData (posted, since the network callback may arrive off the main thread).
 */
public final class RelativeNotesCallback implements DataResult.Result<NoteDetailBean> {

    public final NoteRequest request;

    public RelativeNotesCallback(NoteRequest request) {
        this.request = request;
    }

    @Override
    public void onResult(DataResult<NoteDetailBean> result) {
        request.noteDetailAlt.postValue(result);
    }
}

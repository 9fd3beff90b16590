package app.lite.core.ui.state;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyveren.douguolite.data.bean.NoteDetailBean;
import com.cyveren.douguolite.domain.request.NoteRequest;

/**
 * State of the note detail page (NoteActivity, layout a_note): the note detail shown in the top
 * bar and whether the error view is visible.
 */
public class NoteDetailViewModel extends ViewModel {

    /** Detail and related-notes requests of this page. */
    public final NoteRequest request = new NoteRequest();

    /** The loaded note detail; the top bar binds its author's avatar and nickname. */
    public final MutableLiveData<NoteDetailBean> detailLiveData = new MutableLiveData<>();

    /** true shows the error view (set false before each load). */
    public final MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>();
}

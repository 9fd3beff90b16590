package app.lite.core.ui.state;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyveren.douguolite.domain.request.NoteFavoritesRequest;

/**
 * State of the favourites list (NoteFavoriteListActivity, layout a_note_favorite_list).
 */
public class NoteFragmentViewModel extends ViewModel {

    /** The favourites request of this page. */
    public final NoteFavoritesRequest request = new NoteFavoritesRequest();

    /** true starts a refresh of the list. */
    public final MutableLiveData<Boolean> refreshLiveData = new MutableLiveData<>();

    /** true shows the empty view. */
    public final MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();

    /** Whether pull-to-refresh is enabled; set once the first page has answered. */
    public final MutableLiveData<Boolean> loadMoreLiveData = new MutableLiveData<>();

    /** true shows the error view (set false before each load). */
    public final MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>();
}

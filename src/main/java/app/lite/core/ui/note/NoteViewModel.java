package app.lite.core.ui.note;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of a refreshable list page (home feed, mine tab, browse history). The list bindings read
 * these LiveData: loading starts a refresh, refreshEnabled switches pull-to-refresh on or off,
 * finishRefresh ends a running refresh, retryVisible shows the error/retry view and empty shows
 * the empty view.
 */
public class NoteViewModel extends ViewModel {

    /** true starts a refresh (first load). */
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    /** Whether pull-to-refresh is enabled. */
    public final MutableLiveData<Boolean> refreshEnabledLiveData = new MutableLiveData<>();

    /** true finishes a running refresh. */
    public final MutableLiveData<Boolean> finishRefreshLiveData = new MutableLiveData<>();

    /** true shows the error view with its retry action (set false before each load). */
    public final MutableLiveData<Boolean> retryVisibleLiveData = new MutableLiveData<>();

    /** true shows the empty view. */
    public final MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
}

package app.domain.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cyveren.douguolite.data.bean.UserBean;

import e.g.a.livedata.SingleLiveData;

/**
 * The app-scoped view model, held in BaseApplication's ViewModelStore and shared by every screen.
 * This one class is also the "AppViewModel" App and MainActivity use (needShowSplash = splashEvent,
 * needFinish = homeCreated, tabState = homeEvent, logoutLiveData = logoutEvent).
 * The events are non-sticky (SingleLiveData): an observer only receives values set after it
 * registered, so a screen created after the event does not act on it again.
 */
public class SplashViewModel extends ViewModel {

    /** True when the app comes back from the background and a warm-start splash is due. */
    public final SingleLiveData<Boolean> splashEvent = new SingleLiveData<>();

    /** Posted by HomeActivity once it is created; MainActivity finishes on it. */
    public final SingleLiveData<Boolean> homeCreated = new SingleLiveData<>();

    /** Index of the Home tab to select. */
    public final SingleLiveData<Integer> homeEvent = new SingleLiveData<>();

    /** Asks the Mine tab to reload the profile. */
    public final SingleLiveData<Boolean> reloadLiveData = new SingleLiveData<>();

    /**
     * The logged-in user, once known. Non-sticky, so a login screen opened after a logout does not
     * take the previous user as a fresh login and close at once.
     */
    public final SingleLiveData<UserBean> userLiveData = new SingleLiveData<>();

    /** Fired after logout, when the stored login data is cleared. */
    public final SingleLiveData<Boolean> logoutEvent = new SingleLiveData<>();
}

package app.home;

import com.cyveren.douguolite.domain.request.UserInfoRequest;

import app.lite.core.ui.note.NoteViewModel;

public class UserInfoViewModel extends NoteViewModel {
    /**
     * Each view model builds its own UserInfoRequest, not a shared one.
     */
    public final UserInfoRequest userInfoRequest = new UserInfoRequest();

    public UserInfoViewModel() {
        // The profile can always be pulled to refresh.
        refreshEnabledLiveData.setValue(true);
    }
}

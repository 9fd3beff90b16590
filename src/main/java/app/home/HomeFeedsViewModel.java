/*
 * Adds a home-feed request and a string result LiveData to the note view model, and turns refresh
 * on as soon as the model is created.
 */
package app.home;

import com.cyveren.douguolite.domain.request.HomeFeedsRequest;

import androidx.lifecycle.MutableLiveData;

import app.lite.core.ui.note.NoteViewModel;

public class HomeFeedsViewModel extends NoteViewModel {
    public final HomeFeedsRequest homeFeedsRequest = new HomeFeedsRequest();
    public MutableLiveData<String> resultLiveData=new MutableLiveData<>();

    public HomeFeedsViewModel() {
        // The feed can always be pulled to refresh.
        refreshEnabledLiveData.setValue(true);
    }
}

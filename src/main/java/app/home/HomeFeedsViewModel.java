package app.home;

import com.cyveren.douguolite.domain.request.HomeFeedsRequest;

import d.p.t;

import app.lite.core.ui.note.NoteViewModel;

public class HomeFeedsViewModel extends NoteViewModel {
    /**
     * Each view model builds its own HomeFeedsRequest, not a shared one.
     */
    public final HomeFeedsRequest homeFeedsRequest = new HomeFeedsRequest();
    public t<String> resultLiveData=new t<>();
}

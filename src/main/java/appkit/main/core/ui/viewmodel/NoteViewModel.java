package appkit.main.core.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * A page state holding one text: the toolbar title (TestListActivity, v_toolbar) or the image URL
 * shown full screen (UserPhotoActivity, a_user_photo).
 */
public class NoteViewModel extends ViewModel {

    public final MutableLiveData<String> text = new MutableLiveData<>();
}

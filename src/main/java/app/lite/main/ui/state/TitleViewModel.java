package app.lite.main.ui.state;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of a page with a title bar: the title shown and the address loaded (the web page).
 */
public class TitleViewModel extends ViewModel {
    public final MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> urlLiveData = new MutableLiveData<>();
}

package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyveren.douguolite.ui.page.SplashFragment;

/**
 * State of the launcher screen (a_main), activity scoped.
 */
public class MainViewModel extends ViewModel {

    /** True while the privacy consent card is shown (refuseLiveData / viewGone in the bindings). */
    public final MutableLiveData<Boolean> privacyVisible = new MutableLiveData<>();

    /** True once the first refusal switched the card to the welcome text (agreementLiveData / needShowSplash). */
    public final MutableLiveData<Boolean> cancelHintVisible = new MutableLiveData<>();

    /** The splash fragment put into the a_main container (splashFragment). */
    public final MutableLiveData<SplashFragment> splashLiveData = new MutableLiveData<>();
}

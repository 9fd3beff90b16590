package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyveren.douguolite.ui.page.SplashFragment;

/**
 * State of NativeSplashActivity (activity scoped): the SplashFragment shown in its container.
 */
public class SplashViewModel extends ViewModel {

    /** The warm-start splash fragment (fragmentLiveData in the bindings). */
    public final MutableLiveData<SplashFragment> fragment = new MutableLiveData<>();
}

package core.base.arch;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Application that owns one ViewModelStore for the whole process, so that
 * {@code new ViewModelProvider((BaseApplication) getApplicationContext())} hands every caller the
 * same app-scoped view models.
 */
public class BaseApplication extends Application implements ViewModelStoreOwner {

    // Created with the object, so it exists before App.onCreate asks for a provider.
    private final ViewModelStore appViewModelStore = new ViewModelStore();

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return appViewModelStore;
    }
}

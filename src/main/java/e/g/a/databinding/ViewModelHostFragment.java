package e.g.a.databinding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * 寄主 Fragment
 */
public abstract class ViewModelHostFragment extends DataBindingFragment {

    public ViewModelProvider viewModelProvider;
    public ViewModelProvider appViewModelProvider;

    /**
     * 获取仅在当前 Fragment 范围内共享的 ViewModel
     *
     * @param modelClass ViewModel 实现类
     * @param <T>        ViewModel 子类
     * @return ViewModel 子类实例
     */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // Created lazily and scoped to this fragment, so repeated calls for one class return the
        // same instance.
        if (null == viewModelProvider) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider.get(modelClass);
    }

}

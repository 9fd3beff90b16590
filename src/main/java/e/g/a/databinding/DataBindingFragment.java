/*
 * Fragment base that builds its view from a subclass's BindingConfig. onAttach stores the host as
 * an AppCompatActivity, onCreate runs initParam once per fragment, and each onCreateView inflates
 * a fresh binding that onDestroyView unbinds and clears, so binding is null whenever the fragment
 * has no view.
 */
package e.g.a.databinding;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class DataBindingFragment extends Fragment {

    public ViewDataBinding binding;

    public abstract BindingConfig getBindingConfig();

    public abstract void initParam();

    public AppCompatActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that is not an AppCompatActivity fails this cast.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getBindingConfig is called again on every view creation, so it may return a new config
        // each time.
        BindingConfig bindingConfig = getBindingConfig();
        int layoutId = bindingConfig.layoutId;
        // Not attached to the container here because the fragment manager adds the returned root
        // itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        // Uses the view's lifecycle rather than the fragment's, so observers set up by the layout
        // stop when the view is destroyed even while the fragment lives on in the back stack.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setVariable(bindingConfig.variableId, bindingConfig.viewModel);
        SparseArray<Object> extraBindings = bindingConfig.extraBindings;
        int size = extraBindings.size();
        for (int i = 0; i < size; i++) {
            binding.setVariable(extraBindings.keyAt(i), extraBindings.valueAt(i));
        }
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding's observers of its live data and observables.
        binding.unbind();
        binding = null;
    }
}

/*
 * Activity base that inflates the layout named by a subclass's BindingConfig and binds its main
 * ViewModel plus extra variables. initParam runs before getBindingConfig, so values prepared there
 * can feed the config; the binding lives from onCreate until onDestroy.
 */
package e.g.a.databinding;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DataBindingActivity extends AppCompatActivity {

    public ViewDataBinding binding;

    public abstract BindingConfig getBindingConfig();

    public abstract void initParam();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        BindingConfig bindingConfig = getBindingConfig();
        int layoutId = bindingConfig.layoutId;

        setContentView(layoutId);
        ViewGroup rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Binds the last child of the content frame, which is the root that setContentView just
        // appended.
        binding = DataBindingUtil.bind(rootView.getChildAt(rootView.getChildCount() - 1));
        // Making the activity the lifecycle owner lets LiveData used in layout expressions update
        // the views.
        binding.setLifecycleOwner(this);
        binding.setVariable(bindingConfig.variableId, bindingConfig.viewModel);
        SparseArray<Object> extraBindings = bindingConfig.extraBindings;
        int size = extraBindings.size();
        // Extras are applied after the main variable, in ascending key order of the SparseArray.
        for (int i = 0; i < size; i++) {
            binding.setVariable(extraBindings.keyAt(i), extraBindings.valueAt(i));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the binding's observers of its live data and observables.
        binding.unbind();
        // The binding and its views are no longer held after destroy; the field stays null from
        // here on.
        binding = null;
    }
}

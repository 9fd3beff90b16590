/*
 * Binds a page showing a title text, an image and an included web view layout to a TitleViewModel.
 * The title and URL LiveData are observed in slots 0 and 1, and their changes and setVariable()
 * mark bits 1, 2 and 4; invalidateAll() marks 8 and also resets the included binding.
 * executeBindings() re-registers the LiveData the bits touch, writes the title, binds the image,
 * passes the URL to the included binding, and then runs that binding's pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.cyveren.douguolite.R;

import app.lite.main.ui.state.TitleViewModel;
import app.util.AppUtils;

public class WebPageBinding extends ImageBindingBase {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    /**
     * Bits: 1 title changed, 2 URL changed, 4 viewModel set, 8 full rebind; all bits are set until
     * invalidateAll() runs.
     */
    public long dirtyFlags = -1L;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        // Four slots: 0 the content layout at the root, 1 the image, 2 the title text, 3 the
        // binding of the included v_webview_ex layout.
        includedLayouts.setIncludes(0, new String[]{"v_webview_ex"}, new int[]{3}, new int[]{R.layout.v_webview_ex});
    }

    public final WebViewBinding webView;

    public WebPageBinding(DataBindingComponent DataBindingComponent, View root) {
        this(DataBindingComponent, root, ViewDataBinding.mapBindings(DataBindingComponent, root, 4, includedLayouts, null));
    }

    private WebPageBinding(DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 the title LiveData, 1 the URL LiveData, registered in executeBindings().
        super(DataBindingComponent, root, 2, (ImageView) bindings[1]);
        this.imageView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.webView = (WebViewBinding) bindings[3];
        if (this.webView != null) {
            this.setContainedBinding(this.webView);
        }

        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // A pending pass in the included web view binding also counts.
        if (this.webView.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone covers a full pass, as every mask in executeBindings() includes 8. The included
            // binding is reset too.
            this.dirtyFlags = 8L;
        }

        this.webView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelTitleLiveDataLiveData((LiveData) object, fieldId);
            case 1:
                return this.onChangeWebView((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTitleLiveDataLiveData(LiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeWebView(LiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding shares the lifecycle owner, so its LiveData observers follow the
        // same lifecycle.
        this.webView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        TitleViewModel viewModel = this.viewModel;
        String viewModelUrl = null;
        String viewModelTitle = null;
        // 15 covers all four bits; the title block uses 13 (8 + 4 + 1) and the URL block 14 (8 + 4
        // + 2). For example, a title change sets bit 1, which 13 includes but 14 and 12 do not, so
        // only the title text is rewritten.
        if ((15L & dirtyFlags) != 0L) {
            if ((13L & dirtyFlags) != 0L) {
                // A null viewModel clears slot 0's registration and leaves the title null.
                LiveData<String> viewModelTitleLiveData = viewModel != null ? viewModel.titleLiveData : null;
                this.updateLiveDataRegistration(0, viewModelTitleLiveData);
                if (viewModelTitleLiveData != null) {
                    viewModelTitle = (String) viewModelTitleLiveData.getValue();
                }
            }

            if ((14L & dirtyFlags) != 0L) {
                LiveData<String> viewModelUrlLiveData = viewModel != null ? viewModel.urlLiveData : null;
                this.updateLiveDataRegistration(1, viewModelUrlLiveData);
                if (viewModelUrlLiveData != null) {
                    viewModelUrl = (String) viewModelUrlLiveData.getValue();
                }
            }
        }

        // 12 (8 + 4) matches on a full rebind or a new viewModel; the call receives only the image
        // view, with no value from the viewModel.
        if ((12L & dirtyFlags) != 0L) {
            AppUtils.bindImageView(this.imageView);
        }

        if ((14L & dirtyFlags) != 0L) {
            // A null viewModel or value passes null as the URL.
            this.webView.setUrl(viewModelUrl);
        }

        if ((13L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }

        // The included binding's pass runs after setUrl() has been called on it in this same pass.
        executeBindingsOn(this.webView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only id 14 is accepted. It sets bit 4, which every mask includes, so both LiveData are
        // re-registered against the new viewModel and every view is refreshed.
        if (14 == variableId) {
            this.viewModel = (TitleViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            notifyPropertyChanged(14);
            this.requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}

/*
 * Binds a NoteViewModel's text LiveData into an included v_toolbar binding as its prompt, and
 * attaches an EditUrlClickListener to the toolbar container on a full refresh. setVariable(14),
 * the LiveData and the included binding each mark dirty bits that lead to executeBindings.
 * Invalidation, pending checks, the lifecycle owner and execution are all forwarded to the
 * included promptBinding.
 */
package app.ui.binding;

import androidx.lifecycle.MutableLiveData;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.cyveren.douguolite.R;

import app.ad.LoginGuard;
import app.login.listener.EditUrlClickListener;
import appkit.main.core.ui.viewmodel.NoteViewModel;

public class ToolbarIncludeBinding extends NoteHeaderBinding {

  public ToolbarIncludeBinding(@Nullable DataBindingComponent bindingComponent,
                               @NonNull View root) {
    // sIncludes makes the mapper create the included v_toolbar binding in slot 3; no views are
    // looked up by id.
    this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
        null));
  }

  private ToolbarIncludeBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
    // Local field 0 is the included binding and local field 1 is the text LiveData, matching the
    // cases in onFieldChange.
    super(bindingComponent, root, 2,
      (PromptItemBinding) bindings[3]);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.content = (LinearLayout) bindings[1];
    this.content.setTag(null);
    this.toolbarContainer = (RelativeLayout) bindings[2];
    this.toolbarContainer.setTag(null);
    setContainedBinding(this.promptBinding);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NoteViewModel headerData = this.headerData;
    String promptVM = null;

    // Mask 0x16 covers the LiveData bit 0x2, the headerData bit 0x4 and the invalidateAll bit
    // 0x10; bit 0x1 on its own, a change in the included binding, refreshes nothing here.
    final boolean dirtyFlagsHeaderData = (dirtyFlags & 0x16L) != 0;

    if (dirtyFlagsHeaderData) {
      LiveData promptText;
      if (headerData != null) {
        promptText = headerData.text;
      } else {
        promptText = null;
      }
      // Observes the text LiveData as local field 1; a null headerData drops that registration.
      updateLiveDataRegistration(1, promptText);
      if (promptText != null) {
        promptVM = (String) promptText.getValue();
      }
    }
    if ((dirtyFlags & 0x10L) != 0) {

      toolbarContainer
        .setOnClickListener(new EditUrlClickListener(toolbarContainer));
    }
    if (dirtyFlagsHeaderData) {
      this.promptBinding.setPrompt(promptVM);
    }

    // Runs the included binding's pending work in this same pass, including the prompt set just
    // above.
    executeBindingsOn(promptBinding);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangePromptBinding((PromptItemBinding) object, fieldId);
      case 1:
        return onChangeHeaderDataPromptText((MutableLiveData) object, fieldId);
    }
    return false;
  }

  private boolean onChangePromptBinding(PromptItemBinding PromptBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeHeaderDataPromptText(MutableLiveData HeaderDataPromptText, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variableValue) {
    // Ids 14 and 6 both return true and any other id returns false; only id 14 stores its value
    // and requests a rebind, while id 6 is only cast to LoginGuard.
    if (14 == variableId) {
      this.headerData = (NoteViewModel) variableValue;
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(14);
      requestRebind();
    } else {
      if (6 != variableId) {
        return false;
      }
      LoginGuard guard = (LoginGuard) variableValue;
    }
    return true;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (promptBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns 0x10, which lies inside mask 0x16, so the prompt is recomputed as well.
      mDirtyFlags = 0x10L;
    }
    promptBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner, so its own LiveData observations follow the same
    // lifecycle.
    promptBinding.setLifecycleOwner(lifecycleOwner);
  }

  @NonNull
  public final LinearLayout content;
  @Nullable
  public final RelativeLayout toolbarContainer;
  @NonNull
  public final RelativeLayout root;
  public long mDirtyFlags = -1L;
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  static {
    // Sized for four bindings: the include sits under slot 0, the root, and fills slot 3 with
    // layout v_toolbar.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0,
      new String[]{"v_toolbar"},
      new int[]{3},
      new int[]{R.layout.v_toolbar});
  }
}

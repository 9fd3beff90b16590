/*
 * Binds a prompt string into the toolbar title and styles the prompt icon, acting as the
 * PromptItemBinding that other layouts include. setPrompt stores the string, marks bit 0x1 and
 * requests a rebind, while invalidateAll marks bit 0x2. executeBindings clears the flags under the
 * lock, then sets the title text and, on a full refresh only, applies the icon styling.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.R;

public class PreviewToolbarBinding extends PromptItemBinding {

  public PreviewToolbarBinding(@Nullable DataBindingComponent bindingComponent,
                               @NonNull View root) {
    // Maps seven views: slots 3 to 6 are found by id through sViewsWithIds, and slots 0 to 2 come
    // from binding tags.
    this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 7, null,
        sViewsWithIds));
  }

  private PreviewToolbarBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
    super(bindingComponent, root, 0,
      (ImageView) bindings[1],
      (LinearLayout) bindings[3],
      (TextView) bindings[6],
      (TextView) bindings[5],
      (TextView) bindings[2],
      (View) bindings[4]);
    this.promptIcon.setTag(null);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.titleView.setTag(null);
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
    String promptString = this.promptText;
    // Mask 0x3 sets the title on either bit, so invalidateAll also reapplies the stored text; a
    // null promptText is passed to setText as it is.
    final boolean dirtyFlagsPromptTextEmpty = (dirtyFlags & 0x3L) != 0;
    // The icon styling runs only after invalidateAll, not after setPrompt.
    if ((dirtyFlags & 0x2L) != 0) {
      app.util.AppUtils.bindImageView(promptIcon);
    }
    if (dirtyFlagsPromptTextEmpty) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, promptString);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object promptString) {
    boolean handled;
    // Variable id 11 is the prompt text; any other id is reported as not handled.
    if (11 == variableId) {
      setPrompt((String) promptString);
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }

  @Override
  public void setPrompt(@Nullable String promptString) {
    this.promptText = promptString;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    requestRebind();
  }

  @NonNull
  public final LinearLayout root;
  public long mDirtyFlags = -1L;
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.view_line_placeholder, 4);
    sViewsWithIds.put(R.id.tv_right_gray, 5);
    sViewsWithIds.put(R.id.tv_preview, 6);
  }
}

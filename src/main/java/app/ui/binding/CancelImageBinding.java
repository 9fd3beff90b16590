/*
 * Loads the URL held in a NoteViewModel's text LiveData into imageView with Glide and applies
 * AppUtils.bindImageView to the second image. Setting item marks bit 0x2, a LiveData change marks
 * 0x1 and invalidateAll marks 0x4, and each of these requests a rebind. executeBindings then takes
 * and clears the bits under the lock and redoes only the steps whose mask they hit.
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
import androidx.lifecycle.LiveData;

import com.cyveren.douguolite.R;

import appkit.main.core.ui.viewmodel.NoteViewModel;

public class CancelImageBinding extends BaseCancelBinding {

  public CancelImageBinding(@Nullable DataBindingComponent bindingComponent,
                            @NonNull View root) {
    // R.id.cancel is found by id into slot 3; the other three views come from their binding tags.
    this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 4, null,
        sViewsWithIds));
  }

  private CancelImageBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
    super(bindingComponent, root, 1,
      (TextView) bindings[3],
      (ImageView) bindings[2]);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.image = (ImageView) bindings[1];
    this.image.setTag(null);
    this.imageView.setTag(null);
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
    NoteViewModel item = this.item;
    final boolean dirtyFlagsItemUrlEmpty = (dirtyFlags & 0x7L) != 0;
    String itemUrl = null;

    if (dirtyFlagsItemUrlEmpty) {

      LiveData url;

      if (item != null) {
        url = item.text;
      } else {
        url = null;
      }
      // Observes url as local field 0, so its changes come back through onFieldChange; a null item
      // drops the registration.
      updateLiveDataRegistration(0, url);

      if (url != null) {
        itemUrl = (String) url.getValue();
      }

    }
    // Mask 0x6 runs this when item is set or after invalidateAll, but not when only the LiveData
    // value changed.
    if ((dirtyFlags & 0x6L) != 0) {
      app.util.AppUtils.bindImageView(image);
    }
    // Runs for any dirty bit; itemUrl stays null when item or its LiveData value is null, and
    // Glide is given that null.
    if (dirtyFlagsItemUrlEmpty) {
      ImageView view = imageView;
      ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(view.getContext()).load(itemUrl).placeholder(R.color.bg_transparent))
        .into(view);
    }


  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeItemImageUrl((androidx.lifecycle.MutableLiveData) object, fieldId);
    }
    return false;
  }

  private boolean onChangeItemImageUrl(androidx.lifecycle.MutableLiveData ItemImageUrl, int fieldId) {
    // Only field id 0 marks bit 0x1; returning true makes the framework request a rebind.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object bean) {
    boolean handled;
    if (14 == variableId) {
      this.item = (NoteViewModel) bean;
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(14);
      requestRebind();
      handled = true;
    } else {
      handled = false;
    }
    return handled;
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
      // Assigns 0x4 rather than OR-ing, but both masks in executeBindings include 0x4, so every
      // step still reruns.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @NonNull
  public final ImageView image;
  @NonNull
  public final LinearLayout root;
  /**
   * Every bit is set until the constructor's invalidateAll replaces the value with 0x4.
   */
  public long mDirtyFlags = -1L;
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cancel, 3);
  }
}

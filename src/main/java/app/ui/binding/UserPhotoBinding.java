/*
 * Binds a user photo layout with no variables or observed data. mapBindings() fills seven slots,
 * and the constructor hands them to the base class in that class's parameter order, attaches this
 * binding to the root view and calls invalidateAll(). The single bit that invalidateAll() sets is
 * simply cleared by executeBindings().
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.view.RatioImageView;

public class UserPhotoBinding extends UserPhotoBindingBase {

    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.user_photo_container, 1);
        viewsWithIds.put(R.id.user_photo, 2);
        viewsWithIds.put(R.id.out_line, 3);
        viewsWithIds.put(R.id.img_user_photo_pendant, 4);
        viewsWithIds.put(R.id.user_other_container, 5);
        viewsWithIds.put(R.id.user_verified, 6);
    }

    public UserPhotoBinding(DataBindingComponent DataBindingComponent, View root) {
        // Slot 0 is the root container; slots 1 to 6, from the id table, hold the photo container,
        // photo, outline, pendant image, other container and verified image, reordered in the
        // super call to match the base constructor.
        this(DataBindingComponent, root, ViewDataBinding.mapBindings(DataBindingComponent, root, 7, null, viewsWithIds));
    }

    private UserPhotoBinding(DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        super(DataBindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[3], (RelativeLayout) bindings[5], (RatioImageView) bindings[2], (RelativeLayout) bindings[1], (RelativeLayout) bindings[0], (ImageView) bindings[6]);
        this.contentContainer.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit; executeBindings() just clears it.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any id without storing or marking anything.
        boolean variableSet = true;
        return variableSet;
    }
}

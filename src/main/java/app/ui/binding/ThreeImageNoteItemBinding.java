/*
 * Binds one note list item with up to three images. setNote stores a SimpleNoteBean and marks bit
 * 0x1, and invalidateAll sets bit 0x2. executeBindings reads the note's author nickname, title,
 * image list and favo text and pushes them into the views. Both bits lead to the same full update,
 * since noteFlags covers both. Nothing is observed, so changes inside the note only appear after
 * setNote is called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.ImageBean;
import com.cyveren.douguolite.data.bean.SimpleNoteBean;
import com.cyveren.douguolite.data.bean.UserBean;

import java.util.ArrayList;

import app.login.listener.NoteClickBinder;
import app.util.AppUtils;

public class ThreeImageNoteItemBinding extends SimpleNoteItemBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final RelativeLayout mRootLayout;
    public final ImageView mImageOne;
    public final ImageView mImageTwo;
    public final ImageView mImageThree;
    @NonNull
    public final TextView mFavoText;
    // runtime
    public long mDirtyFlags = -1L;

    static {
        // No included layouts; image_container and userInfo are found by id and fill slots 7 and
        // 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_container, 7);
        sViewsWithIds.put(R.id.userInfo, 8);
    }

    public ThreeImageNoteItemBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots in all, and null because the layout has no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ThreeImageNoteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because no LiveData or observable is tracked. Slots 5 and 1 are the
        // nickname and title views kept by the base class.
        super(bindingComponent, root, 0, (LinearLayout) bindings[7], (TextView) bindings[5], (TextView) bindings[1],
                (LinearLayout) bindings[8]);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mImageOne = (ImageView) bindings[2];
        this.mImageOne.setTag(null);
        this.mImageTwo = (ImageView) bindings[3];
        this.mImageTwo.setTag(null);
        this.mImageThree = (ImageView) bindings[4];
        this.mImageThree.setTag(null);
        this.mFavoText = (TextView) bindings[6];
        this.mFavoText.setTag(null);
        this.mNicknameView.setTag(null);
        this.mTitleView.setTag(null);
        // Tagging the root lets the data binding library map the view back to this binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the note; setNote does the dirty marking and the rebind, so going through
        // setVariable behaves the same as calling setNote directly.
        if (2 == variableId) {
            setNote((SimpleNoteBean) variable);
        } else
            variableSet = false;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0)
                return true;
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 lies inside noteFlags (0x3), so it forces the full update.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int controlFlag, Object object, int flag) {
        // No fields are observed, so no change notification can dirty this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SimpleNoteBean note = this.mNote;
        long noteFlags = dirtyFlags & 0x3L;
        ArrayList<ImageBean> noteImageUrls = null;
        String favoText;
        String noteAuthorNickname;
        String noteTitle;
        if (noteFlags != 0) {
            UserBean noteAuthor;
            // A null note leaves every value null, and those nulls are still passed to the views
            // and helpers below.
            if (note != null) {
                // read note.author
                noteAuthor = note.author;
                // read note.title
                noteTitle = note.title;
                // read note.image_urls
                noteImageUrls = note.image_urls;
                // read note.favo_text
                favoText = note.favo_text;
            } else {
                noteAuthor = null;
                noteTitle = null;
                noteImageUrls = null;
                favoText = null;
            }
            // read note.author.nickname
            noteAuthorNickname = noteAuthor != null ? noteAuthor.nickname : null;
        } else {
            noteAuthorNickname = null;
            noteTitle = null;
            favoText = null;
        }
        if (noteFlags != 0) {
            // The click binding receives the note itself, null included.
            NoteClickBinder.bindNoteClick(this.mRootLayout, note);
            // The same list goes to each image view, with index 0, 1 and 2 for the first, second
            // and third view.
            app.util.AppUtils.showImages(this.mImageOne, noteImageUrls, 0);
            app.util.AppUtils.showImages(this.mImageTwo, noteImageUrls, 1);
            app.util.AppUtils.showImages(this.mImageThree, noteImageUrls, 2);
            TextViewBindingAdapter.setText(this.mFavoText, favoText);
            TextViewBindingAdapter.setText(this.mNicknameView, noteAuthorNickname);
            TextViewBindingAdapter.setText(this.mTitleView, noteTitle);
        }
    }

    @Override
    public void setNote(@Nullable SimpleNoteBean note) {
        this.mNote = note;
        synchronized (this) {
            // Bit 0x1 alone is enough for executeBindings, since noteFlags is 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of variable id 2, the same id setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}

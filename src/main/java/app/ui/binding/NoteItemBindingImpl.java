/*
 * Binds one note item. setNote stores the SimpleNoteBean, sets dirty bit 0x1 and requests a
 * rebind. executeBindings then reads the note's author, title, images, favourite text and video
 * fields, and sets the texts, the visibility, the first image and the click binder on the root.
 * The note is not observed, so changes to its fields show only after setNote or invalidateAll runs
 * again.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.ImageBean;
import com.cyveren.douguolite.data.bean.SimpleNoteBean;
import com.cyveren.douguolite.data.bean.UserBean;
import com.cyveren.douguolite.data.bean.VideoBean;

import java.util.ArrayList;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.login.listener.NoteClickBinder;
import app.util.AppUtils;

public class NoteItemBindingImpl extends NoteItemBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The image container is the one view found by id, into slot 8; slots 0 to 7 are found by
        // layout tag.
        sViewsWithIds.put(R.id.image_container, 8);
    }
    /**
     * Dirty bits: 0x1 means note was set, 0x2 means the initial bind from invalidateAll().
     */
    public long mDirtyFlags = -1;

    public final RelativeLayout layoutRoot;
    public final ImageView      imageFirst;
    public final ImageView      imageSecond;
    public final RelativeLayout layoutVideo;
    public final TextView       videoTimeText;
    public final TextView       favoriteText;

    public NoteItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots: 0 root, 1 title, 2 and 3 images, 4 video layout, 5 video time, 6 nickname, 7
        // favourite text, 8 image container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private NoteItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RatioFrameLayout) bindings[8],
                (TextView) bindings[6],
                (TextView) bindings[1]);

        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);

        this.imageFirst = (ImageView) bindings[2];
        this.imageFirst.setTag(null);

        this.imageSecond = (ImageView) bindings[3];
        this.imageSecond.setTag(null);

        this.layoutVideo = (RelativeLayout) bindings[4];
        this.layoutVideo.setTag(null);

        this.videoTimeText = (TextView) bindings[5];
        this.videoTimeText.setTag(null);

        this.favoriteText = (TextView) bindings[7];
        this.favoriteText.setTag(null);

        this.nicknameView.setTag(null);
        this.titleView.setTag(null);

        // Tags the root with this binding so it can be looked up from the view. invalidateAll then
        // replaces the initial -1 flags with 0x2.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SimpleNoteBean noteCopy = this.note;
        String nicknameViewStr = null,titleViewStr = null,favoriteTextFavoText = null,videoTimeTextVideoTime = null,videoTimeTextVideoUrl = null;
        ArrayList<ImageBean> cropImagesUrlsCopy = null;
        // Both bits lead to the same full update, so either a new note or a full invalidate
        // refreshes every view.
        long dirtyFlagsCopy = dirtyFlags & 3L;

        boolean videoTimeTextVideoUrl1 = false;
        boolean videoTimeTextVideoTime1 = false;
        boolean uncertain = false;
        if (dirtyFlagsCopy != 0) {
            UserBean authorCopy = null;
            ArrayList<ImageBean> cropImagesUrlsCopy1 = null;

            if (noteCopy != null) {
                authorCopy = noteCopy.author;
                titleViewStr = noteCopy.title;
                cropImagesUrlsCopy1 = noteCopy.image_urls;
                favoriteTextFavoText = noteCopy.favo_text;

                VideoBean videoCopy = noteCopy.video;
                if (videoCopy != null) {
                    videoTimeTextVideoUrl = videoCopy.video_url;
                    videoTimeTextVideoTime = videoCopy.video_time;
                }
            }
            // A null note, or a note without an author or a video, leaves the matching strings
            // null.
            nicknameViewStr = (authorCopy != null ? authorCopy.nickname : null);
            uncertain = TextUtils.isEmpty(videoTimeTextVideoUrl);
            // imageSecond is shown when video_url is non-empty, and layoutVideo when video_time is
            // non-empty; the two are checked separately. Example: no video_url and a video_time of
            // 01:20 hide imageSecond and show layoutVideo with that text.
            videoTimeTextVideoUrl1 = !uncertain;
            videoTimeTextVideoTime1 = !TextUtils.isEmpty(videoTimeTextVideoTime);
            cropImagesUrlsCopy = cropImagesUrlsCopy1;
        }
        if ((dirtyFlagsCopy & 3L) != 0) {
            // The click binder receives the note even when it is null, and it is rebound on every
            // pass.
            NoteClickBinder.bindNoteClick(this.layoutRoot, noteCopy);
            // 使用第一张图片（下标 0）
            app.util.AppUtils.showImages(this.imageFirst, cropImagesUrlsCopy, 0);
            app.util.AppUtils.setVisible(this.imageSecond, videoTimeTextVideoUrl1);
            app.util.AppUtils.setVisible(this.layoutVideo, videoTimeTextVideoTime1);
            TextViewBindingAdapter.setText(this.videoTimeText, videoTimeTextVideoTime);
            TextViewBindingAdapter.setText(this.favoriteText, favoriteTextFavoText);
            TextViewBindingAdapter.setText(this.nicknameView, nicknameViewStr);
            TextViewBindingAdapter.setText(this.titleView, titleViewStr);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (localFieldCount 0), so field changes never mark the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is used; any other id returns false and changes nothing.
        if (2 == variableId) {
            setNote((SimpleNoteBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted; executeBindings() then passes null texts and false flags to the views.
     */
    @Override
    public void setNote(SimpleNoteBean Note) {
        this.note = Note;
        synchronized (this) {
            // Bit 0x1 alone is enough, because executeBindings treats it the same as the full 0x2
            // bind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

}

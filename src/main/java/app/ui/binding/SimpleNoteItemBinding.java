/*
 * Binds a compact note card: the title, the author nickname, the favorite text, the first cover
 * image, a play icon shown only when the note has a video URL, and a click handler on the whole
 * row. setNote sets bit 1 and invalidateAll sets bit 2. executeBindings clears the flags and, when
 * either bit is set, derives every value from the note, treats a null note or author as null
 * values, and writes all views at once.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.ImageBean;
import com.cyveren.douguolite.data.bean.SimpleNoteBean;
import com.cyveren.douguolite.data.bean.UserBean;
import com.cyveren.douguolite.data.bean.VideoBean;

import java.util.ArrayList;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

import app.login.listener.NoteClickBinder;
import app.util.AppUtils;

public class SimpleNoteItemBinding extends SimpleNoteBaseBinding {

	public static final SparseIntArray sViewsWithIds;

	static {
		// These views have no expressions; slots 6 and 7 reach the parent as the user info and
		// image container.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.userInfo, 6);
		sViewsWithIds.put(R.id.image_container, 7);
	}

	@NonNull
	public final ImageView coverImage;
	public long mDirtyFlags = -1L;
	@NonNull
	public final TextView favoriteTextView;
	@NonNull
	public final ImageView playIcon;
	@NonNull
	public final LinearLayout rootLayout;


	public SimpleNoteItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// Asks for 8 slots, covering indexes 0 to 7.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
	}

	private SimpleNoteItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @Nullable Object[] bindings) {
		super(bindingComponent, root, 0, (RatioFrameLayout) bindings[7], (TextView) bindings[2], (TextView) bindings[1], (LinearLayout) bindings[6]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.favoriteTextView = (TextView) bindings[3];
		this.favoriteTextView.setTag(null);
		this.coverImage = (ImageView) bindings[4];
		this.coverImage.setTag(null);
		this.playIcon = (ImageView) bindings[5];
		this.playIcon.setTag(null);
		this.nicknameView.setTag(null);
		this.titleView.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public void executeBindings() {
		boolean hasVideo = false;
		long dirty;
		synchronized (this) {
			dirty = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		SimpleNoteBean note = this.mNote;
		// 3 is 2|1: a new note or a full rebind.
		if ((3L & dirty) != 0L) {
			String simpleNoteTitle = null;
			String favoText = null;
			String nickname = null;
			ArrayList<ImageBean> imageUrlList = null;
			UserBean author = null;
			if (note != null) {
				author = note.author;
				simpleNoteTitle = note.title;
				imageUrlList = note.image_urls;
				favoText = note.favo_text;
			}
			if (author != null) {
				nickname = author.nickname;
			}

			VideoBean videoBean;
			if (note != null) {
				videoBean = note.video;
			} else {
				videoBean = null;
			}

			// A note with no video, or whose video_url is null or empty, leaves hasVideo false and
			// the play icon hidden.
			String videoUrl = "";
			if (videoBean != null) {
				videoUrl = videoBean.video_url;
			}

			if (!TextUtils.isEmpty(videoUrl)) {
				hasVideo = true;
			}

			// This is always true inside the outer check, so every view is rewritten on each pass,
			// with null values when the note is null.
			if (dirty != 0L) {
				NoteClickBinder.bindNoteClick(rootLayout, note);
				TextViewBindingAdapter.setText(favoriteTextView, favoText);
				// Passes position 0 of the note's image list.
				AppUtils.showImages(coverImage, imageUrlList, 0);
				AppUtils.setVisible(playIcon, hasVideo);
				TextViewBindingAdapter.setText(nicknameView, nickname);
				TextViewBindingAdapter.setText(titleView, simpleNoteTitle);
			}
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}


	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only id 2 is accepted, and it goes through setNote so the dirty bit and rebind request
		// are applied.
		if (2 == variableId) {
			this.setNote((SimpleNoteBean) variable);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setNote(@Nullable SimpleNoteBean note) {
		this.mNote = note;
		synchronized (this) {
			this.mDirtyFlags |= 1L;
		}
		// Tells property listeners that the bindable note (id 2) changed.
		notifyPropertyChanged(2);
		requestRebind();
	}

}

/*
 * Binds one note to a list row: the title, the creation time, the favorite icon and count, and the
 * content text with an expand toggle. setNote stores the note, sets bit 1 and requests a rebind;
 * invalidateAll sets bit 4. executeBindings writes the views only when one of those bits is set
 * and the note is non-null, attaching new click listeners on each such pass.
 */
package app.ui.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.NoteBean;
import com.cyveren.douguolite.ui.page.adapter.NoteAdapter;

import app.login.listener.EllipsisCheckRunnable;
import app.login.listener.ExpandTextClickListener;
import app.login.listener.FavoriteToggleListener;
import app.util.AppUtils;

public class NoteContentBinding extends NoteItemBaseBinding {

	public static final SparseIntArray viewIdMap;

	static {
		// These views have ids but no binding expressions; slots 5 and 6 reach the parent as the
		// content and favorite-count views.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.contentView, 5);
		viewIdMap.put(R.id.favoriteCountView, 6);
	}

	public long dirtyFlags = -1L;
	@NonNull
	public final LinearLayout rootLayout;
	@NonNull
	public final TextView createdTimeView;
	@NonNull
	public final TextView expandView;


	public NoteContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// Asks for 7 slots, covering indexes 0 to 6.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdMap));
	}

	private NoteContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @Nullable Object[] bindings) {
		super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[6], (ImageView) bindings[4], (TextView) bindings[1]);
		// Clears the tags mapBindings used to locate the bound views.
		this.favoriteIcon.setTag(null);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.expandView = (TextView) bindings[2];
		this.expandView.setTag(null);
		this.createdTimeView = (TextView) bindings[3];
		this.createdTimeView.setTag(null);
		this.titleView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirty;
		synchronized (this) {
			dirty = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		NoteBean note = this.mNote;
		String createdTimeText = null;
		String mNoteTitle = null;
		// 5 is 4|1: a full rebind or a new note. When the note is null, nothing is written, so the
		// views keep what an earlier note set.
		if ((dirty & 5L) != 0L) {
			if (note != null) {
				createdTimeText = note.created_time_text;
				mNoteTitle = note.title;
			}

			if (note != null) {
				//handle favorite
				ImageView imageView = favoriteIcon;
				TextView textView = favoriteCountView;
				Context context;
				int drawableId;
				// favo_state 0 selects the unfavorite icon; every other value shows the favorite
				// icon.
				if (note.favo_state == 0) {
					context = imageView.getContext();
					drawableId = R.drawable.icon_note_unfavorite;
				} else {
					context = imageView.getContext();
					drawableId = R.drawable.icon_note_favorite;
				}
				imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
				textView.setText(AppUtils.formatCount(note.favo_count));
				// A new listener is created on each pass and is handed the icon, the note and the
				// count view.
				imageView.setOnClickListener(new FavoriteToggleListener(imageView, note, textView));

				// content text with its expand toggle
				View toggleView = expandView;
				TextView content = contentView;
				content.setText(note.content);
				// Posting runs the check after the current layout pass, once the new text has been
				// set on the view.
				content.post(new EllipsisCheckRunnable(content, toggleView));
				toggleView.setOnClickListener(new ExpandTextClickListener(toggleView, content));

				TextViewBindingAdapter.setText(this.createdTimeView, createdTimeText);
				TextViewBindingAdapter.setText(this.titleView, mNoteTitle);
			}
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}


	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean handled = true;
		// Id 2 goes through setNote so the dirty bit and rebind request are applied; ids other
		// than 2 and 4 return false.
		if (2 == variableId) {
			this.setNote((NoteBean) variable);
		} else if (4 == variableId) {
			NoteAdapter.NoteAdapterListener handler = (NoteAdapter.NoteAdapterListener) variable;
		} else {
			handled = false;
		}

		return handled;
	}

	@Override
	public void setNote(@Nullable NoteBean note) {
		this.mNote = note;
		synchronized (this) {
			this.dirtyFlags |= 1L;
		}
		// Tells property listeners that the bindable note (id 2) changed.
		notifyPropertyChanged(2);
		requestRebind();
	}

}

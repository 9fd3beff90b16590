/*
 * Binds a note detail screen: the author's avatar and nickname from the view model's detail
 * LiveData, an included error layout whose visibility follows the error LiveData, a header image,
 * and the recycler view's adapter and scroll listener. Setters and change callbacks OR bits into
 * dirtyFlags (1 detail, 2 error layout, 4 error LiveData, 8 view model, 16 scroll listener, 32
 * click callback, 64 adapter, 128 full rebind) and request a rebind. executeBindings takes and
 * clears them and updates only the matching views. Tapping the error layout calls the click
 * callback's onLoadStart through IndexedClickListener.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.NoteBean;
import com.cyveren.douguolite.data.bean.NoteDetailBean;
import com.cyveren.douguolite.data.bean.UserBean;
import com.cyveren.douguolite.ui.page.adapter.NoteAdapter;
import com.cyveren.douguolite.ui.view.InterceptRecyclerView;
import com.cyveren.douguolite.ui.widget.UserPhotoWidget;

import app.ad.ListLoadCallback;
import app.ad.ScrollLoadListener;
import app.login.listener.ListBindingAdapters;
import app.ui.listener.IndexedClickListener;
import app.util.AppUtils;
import app.lite.core.ui.state.NoteDetailViewModel;

public class NoteDetailBinding extends NoteListBinding implements IndexedClickListener.ItemClickCallback {
    @Nullable
	public static final IncludedLayouts sIncludes;
    @Nullable
	public static final SparseIntArray sViewsWithIds;

	static {
		// One include, v_error_item, goes into slot 5 of a 7-slot array, under the view at slot 0.
		sIncludes = new IncludedLayouts(7);
		sIncludes.setIncludes(0
				, new String[]{"v_error_item"}
				, new int[]{5}
				, new int[]{R.layout.v_error_item});
		sViewsWithIds = new SparseIntArray();
		// The top bar has no expressions; it is only looked up by id into slot 6.
		sViewsWithIds.put(R.id.top_bar, 6);
	}

	@NonNull
	public final UserPhotoWidget avatarView;
	public long dirtyFlags = -1L;
	@NonNull
	public final TextView nicknameView;
	@NonNull
	public final RelativeLayout rootLayout;
	/**
	 * Created once in the constructor with id 1 and attached to the error container on full
	 * rebinds; its taps arrive in onItemClick.
	 */
	public final android.view.View.OnClickListener followClickListener;

	public NoteDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private NoteDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @Nullable Object[] bindings) {
		// 3 local fields match onFieldChange slots 0 to 2.
		super(bindingComponent, root, 3, (ImageView) bindings[1], (ErrorLayoutBinding) bindings[5], (InterceptRecyclerView) bindings[4], (LinearLayout) bindings[6]);
		this.imageView.setTag(null);
		// Makes the error binding contained, so its rebind requests go through this binding.
		this.setContainedBinding(this.errorItem);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.avatarView = (UserPhotoWidget) bindings[2];
		this.avatarView.setTag(null);
		this.nicknameView = (TextView) bindings[3];
		this.nicknameView.setTag(null);
		this.recyclerView.setTag(null);
		setRootTag(root);
		// Created before invalidateAll, so the first rebind has a listener to attach.
		this.followClickListener = new IndexedClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirty;
		synchronized (this) {
			dirty = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		NoteDetailViewModel viewModel = this.mViewModel;
		ScrollLoadListener mItemDecoration = this.mItemDecoration;
		UserBean mAvatarBean = null;
		NoteAdapter mAdapter = this.mAdapter;
		String nickname = null;
		boolean errorVisible = false;
		// 141 is 128|8|4|1: the LiveData are read only for a full rebind, a new view model, or a
		// change in the detail or error LiveData.
		if ((dirty & 141L) != 0L) {
			// 137 is 128|8|1. The chain from detail to note to author to nickname stops at the
			// first null, which leaves the avatar bean and nickname null.
			if ((dirty & 137L) != 0L) {
				LiveData detailLiveData;
				if (viewModel != null) {
					detailLiveData = viewModel.detailLiveData;
				} else {
					detailLiveData = null;
				}

				this.updateLiveDataRegistration(0, detailLiveData);
				NoteDetailBean noteDetailBean;
				if (detailLiveData != null) {
					noteDetailBean = (NoteDetailBean) detailLiveData.getValue();
				} else {
					noteDetailBean = null;
				}

				NoteBean note = null;
				if (noteDetailBean != null) {
					note =  noteDetailBean.note;
				}

				if (note != null) {
					mAvatarBean = note.author;
				}

				if (mAvatarBean != null) {
					nickname = mAvatarBean.nickname;
				}
			}

			if ((dirty & 140L) != 0L) {
				LiveData errorLiveData;
				if (viewModel != null) {
					errorLiveData = viewModel.errorLiveData;
				} else {
					errorLiveData = null;
				}

				this.updateLiveDataRegistration(2, errorLiveData);
				// safeUnbox turns a missing or null value into false, so the error layout stays
				// hidden until the LiveData holds true.
				errorVisible = safeUnbox(errorLiveData != null ? (Boolean) errorLiveData.getValue() : null);
			}
		}

		// 136 is 128|8: the header image is bound on a full rebind or a new view model, not on
		// LiveData changes.
		if ((dirty & 136L) != 0L) {
			AppUtils.bindImageView(this.imageView);
		}

		if ((140L & dirty) != 0L) {
			AppUtils.setVisible(this.errorItem.container, errorVisible);
		}

		// Bit 128 alone: the listener never changes, so it is set only on full rebinds.
		if ((dirty & 128L) != 0L) {
			this.errorItem.container.setOnClickListener(this.followClickListener);
		}

		if ((dirty & 137L) != 0L) {
			UserPhotoWidget head = this.avatarView;
			UserPhotoWidget.HeadSize photoLevel = UserPhotoWidget.HeadSize.HEAD_D;
			String avatarS = "";
			if (mAvatarBean != null) {
				avatarS = mAvatarBean.avatar_s;
			}

			head.setHeadData(avatarS);
			this.avatarView.setPhotoLevel(photoLevel);
			this.avatarView.setVerified("");
			this.avatarView.setOutLine(false);
			TextViewBindingAdapter.setText(this.nicknameView, nickname);
		}

		// 144 is 128|16: a full rebind or a new scroll listener.
		if ((144L & dirty) != 0L) {
			this.recyclerView.addOnScrollListener(mItemDecoration);
		}

		// 192 is 128|64: a full rebind or a new adapter.
		if ((dirty & 192L) != 0L) {
			ListBindingAdapters.setAdapter(this.recyclerView, mAdapter);
		}

		// The included error layout is rebound after this binding's values are applied.
		executeBindingsOn(this.errorItem);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}
		// Pending work in the included error binding also counts as pending here.
		return this.errorItem.hasPendingBindings();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 128L;
		}

		// Invalidating the included binding as well keeps both in step on a full refresh.
		this.errorItem.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot 1 is the included error binding; slots 0 and 2 are the LiveData registered in
		// executeBindings.
		switch(localFieldId) {
			case 0:
				return this.onChangeViewModelDetailLiveData((LiveData) object, fieldId);
			case 1:
				return this.onChangeErrorItem((ErrorLayoutBinding) object, fieldId);
			case 2:
				return this.onChangeViewModelErrorLiveData((LiveData) object, fieldId);
			default:
				return false;
		}
	}

	private boolean onChangeViewModelDetailLiveData(LiveData data, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 1L;
			}

			return true;
		} else {
			return false;
		}
	}

	private boolean onChangeErrorItem(ErrorLayoutBinding binding, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 2L;
			}

			return true;
		} else {
			return false;
		}
	}

	private boolean onChangeViewModelErrorLiveData(LiveData data, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 4L;
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object value) {
		boolean handled = true;
		// Ids 14, 10, 7 and 1 set the view model, scroll listener, click callback and adapter; any
		// other id returns false.
		if (14 == variableId) {
			this.mViewModel = (NoteDetailViewModel) value;
			synchronized (this) {
				this.dirtyFlags |= 8L;
			}
			notifyPropertyChanged(14);
			requestRebind();
		} else if (10 == variableId) {
			this.mItemDecoration = (ScrollLoadListener) value;
			synchronized (this) {
				this.dirtyFlags |= 16L;
			}
			notifyPropertyChanged(10);
			requestRebind();
		} else if (7 == variableId) {
			// onItemClick reads this field when a tap arrives, so a new callback takes effect
			// without the views being rebound.
			this.mClickHandler = (ListLoadCallback) value;
			synchronized (this) {
				this.dirtyFlags |= 32L;
			}
			notifyPropertyChanged(7);
			requestRebind();
		} else if (1 == variableId) {
			this.mAdapter = (NoteAdapter) value;
			synchronized (this) {
				this.dirtyFlags |= 64L;
			}
			notifyPropertyChanged(1);
			requestRebind();
		} else {
			handled = false;
		}

		return handled;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// The included binding gets the same owner so its observers follow the same lifecycle.
		errorItem.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public final void onItemClick(int position, android.view.View view) {
		ListLoadCallback handler = this.mClickHandler;
		boolean hasHandler = false;
		if (handler != null) {
			hasHandler = true;
		}

		if (hasHandler) {
			handler.onLoadStart();
		}

	}
}

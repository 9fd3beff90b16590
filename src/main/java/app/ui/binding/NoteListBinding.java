/*
 * Declares the views and bindable inputs of the note detail layout for NoteDetailBinding, which
 * fills these fields in setVariable and reads them when binding. The top bar passed to the
 * constructor is not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.ui.page.adapter.NoteAdapter;
import com.cyveren.douguolite.ui.view.InterceptRecyclerView;

import app.ad.ListLoadCallback;
import app.ad.ScrollLoadListener;
import app.lite.core.ui.state.NoteDetailViewModel;

public abstract class NoteListBinding extends ViewDataBinding {

	@NonNull
	public final ErrorLayoutBinding errorItem;
	@NonNull
	public final ImageView imageView;
	@NonNull
	public final InterceptRecyclerView recyclerView;


	/**
	 * Not read while binding views; NoteDetailBinding calls its onLoadStart when the error layout
	 * is tapped.
	 */
	@Bindable
	public ListLoadCallback mClickHandler;
	@Bindable
	public NoteDetailViewModel mViewModel;
	@Bindable
	public ScrollLoadListener mItemDecoration;
	@Bindable
	public NoteAdapter mAdapter;

	public NoteListBinding(Object bindingComponent, @NonNull View root, int localFieldCount
			, @NonNull ImageView imageView, @NonNull ErrorLayoutBinding errorItem, @NonNull InterceptRecyclerView recyclerView, @NonNull LinearLayout topBar) {
		super(bindingComponent, root, localFieldCount);
		this.imageView = imageView;
		this.errorItem = errorItem;
		this.recyclerView = recyclerView;
	}

}

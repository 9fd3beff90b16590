/*
 * Declares the header image and recycler view of a list page, with a bindable adapter and
 * NoteListViewModel for a subclass to set and bind. The content layout passed to the constructor
 * is not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.ui.page.adapter.NoteAdapter;
import com.cyveren.douguolite.ui.view.InterceptRecyclerView;

import app.lite.core.ui.state.NoteListViewModel;

public abstract class RecyclerPageBinding extends ViewDataBinding {

	@Bindable
	public NoteAdapter mAdapter;
	@Bindable
	public NoteListViewModel mViewModel;
	@NonNull
	public final ImageView imageView;
	@NonNull
	public final InterceptRecyclerView recyclerView;

	/**
	 * localFieldCount is the number of observable slots the subclass registers.
	 */
	public RecyclerPageBinding(Object bindingComponent, @NonNull View root, int localFieldCount
			, @NonNull ImageView imageView, @NonNull InterceptRecyclerView recyclerView, @NonNull RelativeLayout contentLayout) {
		super(bindingComponent, root, localFieldCount);
		this.imageView = imageView;
		this.recyclerView = recyclerView;
	}

}

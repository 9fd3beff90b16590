/*
 * Binds a list footer whose views carry no binding expressions: it maps the footer's views into
 * the parent class's constructor and keeps one dirty flag, so a rebind only clears that flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.view.NetWorkView;

public class ListEndingBinding extends ListFooterBinding {

	@Nullable
	public static final SparseIntArray viewIdMap;

	static {
		// Maps each view id to its slot in the array that mapBindings fills; the constructor reads
		// slots 0 through 8 from that array.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.about_dialog_webview_progress, 2);
		viewIdMap.put(R.id.more_items, 3);
		viewIdMap.put(R.id.more_items_text, 4);
		viewIdMap.put(R.id.no_data, 5);
		viewIdMap.put(R.id.no_data_text, 6);
		viewIdMap.put(R.id.list_ending, 7);
		viewIdMap.put(R.id.fix_bottom_float, 8);
	}

	public long dirtyFlags = -1L;

	public ListEndingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// Asks for 9 slots, one more than the highest index the constructor reads.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIdMap));
	}

	private ListEndingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @Nullable Object[] bindings) {
		super(bindingComponent, root, 0, (View) bindings[2], (Space) bindings[8], (LinearLayout) bindings[7], (LinearLayout) bindings[3], (TextView) bindings[4], (NetWorkView) bindings[0], (LinearLayout) bindings[5], (TextView) bindings[6], (LinearLayout) bindings[1]);
		// Clears the tags mapBindings used to locate these two views.
		this.networkView.setTag(null);
		this.contentLayout.setTag(null);
		setRootTag(root);
		// Marks the binding dirty and schedules a rebind so executeBindings runs once.
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			// No view receives a value here; the pass only resets the flag, after which
			// hasPendingBindings returns false.
			this.dirtyFlags = 0L;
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
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}


	@Override
	public boolean setVariable(int variableId, Object variable) {
		return true;
	}


}

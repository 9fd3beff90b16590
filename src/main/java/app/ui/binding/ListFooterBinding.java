/*
 * Declares the footer binding's view fields for subclasses such as ListEndingBinding; of the views
 * the constructor receives, only the network view and the content layout are kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.ui.view.NetWorkView;

public abstract class ListFooterBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout contentLayout;
	@NonNull
	public final NetWorkView networkView;

	/**
	 * localFieldCount is the number of observable fields the subclass watches; ListEndingBinding
	 * passes 0.
	 */
	public ListFooterBinding(Object bindingComponent, @NonNull View root, int localFieldCount
			, @NonNull View webviewProgress, @NonNull Space fixBottomFloat, @NonNull LinearLayout listEnding, @NonNull LinearLayout moreItems, @NonNull TextView moreItemsText, @NonNull NetWorkView networkView, @NonNull LinearLayout noData, @NonNull TextView noDataText, @NonNull LinearLayout contentLayout) {
		super(bindingComponent, root, localFieldCount);
		this.networkView = networkView;
		this.contentLayout = contentLayout;
	}

}

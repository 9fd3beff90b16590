/*
 * Declares the title and nickname views and the bindable note shared by compact note card
 * bindings. The image container and user info views are accepted by the constructor, but only the
 * two text views are kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.data.bean.SimpleNoteBean;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

public abstract class SimpleNoteBaseBinding extends ViewDataBinding {

	@Bindable
	public SimpleNoteBean mNote;
	@NonNull
	public final TextView nicknameView;
	@NonNull
	public final TextView titleView;

	public SimpleNoteBaseBinding(Object bindingComponent, @NonNull View root, int localFieldCount
			, @NonNull RatioFrameLayout imageContainer, @NonNull TextView nicknameView, @NonNull TextView titleView, @NonNull LinearLayout userInfo) {
		super(bindingComponent, root, localFieldCount);

		this.nicknameView = nicknameView;
		this.titleView = titleView;
	}

	/**
	 * Implementations store the note, mark it dirty and request a rebind, as SimpleNoteItemBinding
	 * does.
	 */
	public abstract void setNote(@Nullable SimpleNoteBean simpleNoteBean);

}

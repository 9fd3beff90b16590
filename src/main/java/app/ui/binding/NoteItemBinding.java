/*
 * Base type for a note list item binding. It stores the nickname and title TextViews and holds the
 * bound SimpleNoteBean in note; setNote is left to the Impl, which marks the binding dirty.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.data.bean.SimpleNoteBean;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

public abstract class NoteItemBinding extends ViewDataBinding {

    public final TextView nicknameView;
    public final TextView titleView;

    public SimpleNoteBean note;

    public NoteItemBinding(Object bindingComponent, View view, int localFieldCount, RatioFrameLayout ratioImages, TextView nicknameView, TextView titleView) {
        super(bindingComponent, view, localFieldCount);
        this.nicknameView = nicknameView;
        this.titleView = titleView;
    }

    public abstract void setNote(SimpleNoteBean note);

}

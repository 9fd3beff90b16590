package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.data.bean.NoteBean;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Abstract binding for the note video layout. Subclasses implement setBean; videoView is fixed
 * when the binding is constructed.
 */
public abstract class NoteVideoBinding extends ViewDataBinding {
    // variables
    @Nullable
    public NoteBean note;
    // views
    @NonNull
    public final VideoView videoView;

        public NoteVideoBinding(Object bindingComponent, View root, int localFieldCount, VideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.videoView = videoView;
    }

    public abstract void setBean(NoteBean note);
}

package com.cyveren.douguolite.ui.page.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.Bean;
import com.cyveren.douguolite.data.bean.NoteBean;

import app.feed.adapter.FeedAdapter;
import app.ui.binding.NoteItemBaseBinding;
import app.ui.binding.NoteVideoBinding;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * Adapter of the note pages (detail, favourites, browse history). On top of the feed rows it has
 * the two rows of the note detail: the media row (image banner or video, adapter_note_video) and
 * the body row (title, text, time, favourite, adapter_note_content). The media row's player is
 * registered with VideoViewManager under "detail", so the page can pause, resume and release it.
 * Observes the page lifecycle and releases that player when the page is destroyed.
 */
public class NoteAdapter extends FeedAdapter implements DefaultLifecycleObserver {

    /** Tag of the detail page's player in VideoViewManager. */
    public static final String VIDEO_TAG = "detail";

    /** Media row of the note detail: images or video. */
    public static final int TYPE_NOTE_HEADER = viewTypeCounter++;

    /** Body row of the note detail: title, text, time and favourite. */
    public static final int TYPE_NOTE_BODY = viewTypeCounter++;

    /** Set once the note detail has been loaded from the server. */
    public boolean detailLoaded;

    /** Click handler that adapter_note_content accepts as its click variable. */
    public interface NoteAdapterListener {
        void onClick(NoteBean note);
    }

    public NoteAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        if (viewType == TYPE_NOTE_HEADER) {
            return R.layout.adapter_note_video;
        } else if (viewType == TYPE_NOTE_BODY) {
            return R.layout.adapter_note_content;
        }
        return super.getLayoutRes(viewType);
    }

    @Override
    public void onBindItem(ViewDataBinding binding, Bean item, RecyclerView.ViewHolder holder) {
        if (binding instanceof NoteVideoBinding) {
            NoteVideoBinding videoBinding = (NoteVideoBinding) binding;
            if (item instanceof NoteBean) {
                videoBinding.setBean((NoteBean) item);
            }
            VideoView videoView = videoBinding.videoView;
            if (videoView != null && VideoViewManager.instance().get(VIDEO_TAG) != videoView) {
                VideoViewManager.instance().add(videoView, VIDEO_TAG);
            }
        } else if (binding instanceof NoteItemBaseBinding) {
            if (item instanceof NoteBean) {
                ((NoteItemBaseBinding) binding).setNote((NoteBean) item);
            }
        }
        super.onBindItem(binding, item, holder);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        VideoViewManager.instance().releaseByTag(VIDEO_TAG);
    }
}

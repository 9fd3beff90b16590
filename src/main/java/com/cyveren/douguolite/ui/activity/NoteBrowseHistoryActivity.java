/*
 * Shows the locally saved note history without any network request. onCreate reads a NoteBean list
 * stored by SpUtils under "NOTE_DETAIL_BEAN", using NoteListTypeToken for its element type. Each
 * note is converted to a SimpleNoteBean and added to the adapter made in getBindingConfig. A null
 * or empty list instead sets the view model's empty flag.
 */
package com.cyveren.douguolite.ui.activity;

import android.os.Bundle;

import com.cyveren.douguolite.BR;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.NoteBean;
import com.cyveren.douguolite.data.bean.SimpleNoteBean;
import com.cyveren.douguolite.ui.page.adapter.NoteAdapter;

import e.g.a.databinding.BindingConfig;
import e.g.a.util.SpUtils;
import app.ui.image.SplashActivity;
import app.feed.adapter.FeedAdapter;
import app.lite.core.ui.state.NoteListViewModel;

import java.util.ArrayList;

/**
 * 笔记浏览历史记录
 */
public final class NoteBrowseHistoryActivity extends SplashActivity {

    /**
     * 浏览历史记录列表ViewModel
     */
    public NoteListViewModel historyViewModel;

    /**
     * 笔记列表适配器
     */
    public NoteAdapter adapter;

    /**
     * Loads the saved note list stored under "NOTE_DETAIL_BEAN". adapter and historyViewModel must
     * already be set by createDataBindingConfig and initViewModel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked. Null and an empty list are both handled below as "no history".
        ArrayList<NoteBean> notes =
            (ArrayList<NoteBean>) SpUtils.getInstance().getObject("NOTE_DETAIL_BEAN",
                new NoteListTypeToken().getType());

        if (notes != null && notes.size() > 0) {
            // s is the last index, so with 3 notes i runs 0, 1, 2 in stored order. Each note is
            // added as TYPE_NOTE_RIGHT with position -1.
            for (int i = 0, s = notes.size() - 1; i <= s; i++) {
                final SimpleNoteBean simpleNoteBean = NoteBean.toSimpleNoteBean(notes.get(i));
                adapter.addItem(simpleNoteBean, FeedAdapter.TYPE_NOTE_RIGHT, -1);
            }
            // The footer and error flags are set only when at least one row was added.
            adapter.hasFooter = true;
            adapter.isError = true;
        } else {
            historyViewModel.emptyLiveData.setValue(true);
        }
    }

    @Override
    public BindingConfig getBindingConfig() {
        adapter = new NoteAdapter(this);
        return new BindingConfig(R.layout.a_note_browse_history, BR.vm, historyViewModel)
            .addExtraBinding(BR.adapter, adapter);
    }

    @Override
    public void initParam() {
        historyViewModel = getActivityViewModel(NoteListViewModel.class);
    }
}

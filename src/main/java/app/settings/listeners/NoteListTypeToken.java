package app.settings.listeners;

import com.cyveren.douguolite.data.bean.NoteBean;

import java.util.ArrayList;

/**
 * 笔记列表
 */
public final class NoteListTypeToken extends e.f.c.f0.a<ArrayList<NoteBean>> {
}

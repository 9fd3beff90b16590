package app.settings.listeners;

import com.cyveren.douguolite.data.bean.NoteBean;

import java.util.ArrayList;

/**
 * 笔记列表
 */
public final class NoteListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<NoteBean>> {
}

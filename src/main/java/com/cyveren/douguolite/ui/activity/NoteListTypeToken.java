package com.cyveren.douguolite.ui.activity;

import com.cyveren.douguolite.data.bean.NoteBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 笔记列表的类型标记
 */
public final class NoteListTypeToken extends TypeToken<ArrayList<NoteBean>> {
}

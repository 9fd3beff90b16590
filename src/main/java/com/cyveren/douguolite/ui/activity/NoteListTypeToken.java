package com.cyveren.douguolite.ui.activity;

import com.cyveren.douguolite.data.bean.NoteBean;

import e.f.c.f0.a;

import java.util.ArrayList;

/**
 * 笔记列表的类型标记
 */
public final class NoteListTypeToken extends a<ArrayList<NoteBean>> {
}

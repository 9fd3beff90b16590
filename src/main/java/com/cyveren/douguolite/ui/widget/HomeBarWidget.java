/*
 * Compound view that inflates the v_home_bottom_bar layout into itself with data binding,
 * attaching it as its own children, and exposes the resulting TabBarBinding so callers reach the
 * layout's views.
 */
package com.cyveren.douguolite.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyveren.douguolite.R;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.TabBarBinding;

public class HomeBarWidget extends LinearLayout {
    public TabBarBinding binding;

    public HomeBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0,0);
        binding = DataBindingUtil.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.v_home_bottom_bar, this,true);
    }
}

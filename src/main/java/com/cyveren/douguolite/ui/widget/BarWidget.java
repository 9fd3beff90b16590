/*
 * Compound view that inflates the v_bar layout into itself through data binding and keeps the
 * binding public. setData passes a HomeBarItemBean to the binding's homeBarItem variable.
 */
package com.cyveren.douguolite.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.HomeBarItemBean;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.AbstractHomeBarItemBinding;

public class BarWidget extends RelativeLayout {
    public AbstractHomeBarItemBinding binding;

    public BarWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0,0);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout.
        binding = DataBindingUtil.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.v_bar, this, true);
    }

    public void setData(HomeBarItemBean data){
        binding.setHomeBarItem(data);
    }
}

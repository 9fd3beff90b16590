/*
 * Forces its height to exactly the status bar height from StatusBarUtils, while its width is still
 * measured from the parent's width spec.
 */
package com.cyveren.douguolite.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import e.g.a.util.StatusBarUtils;

public class V23StatusBarSpaceView extends View {
    public V23StatusBarSpaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(StatusBarUtils.getStatusBarHeight(), View.MeasureSpec.EXACTLY));
    }
}

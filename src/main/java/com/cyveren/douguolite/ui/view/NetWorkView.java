/*
 * A RelativeLayout that holds the list status panels for more items, loading, no data and list
 * end, plus a bottom space, and switches which of them shows. onFinishInflate looks up every panel
 * and the load animation, so it must run before showNoData or setBottomFloatVisibility. Clicks on
 * the more-items panel go to whatever ClickListener is registered at that moment. The loading and
 * list-end panels consume clicks so they do nothing. listResultBaseBean is only stored and
 * returned here.
 */
package com.cyveren.douguolite.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.ListResultBaseBean;

public class NetWorkView extends RelativeLayout {

    public View moreItemsView;
    public View progressView;
    public View noDataView;
    public View listEndingView;
    public ImageView loadImage;
    /**
     * This is the load image's own drawable, so the load image must hold an AnimationDrawable or
     * the cast during inflation throws ClassCastException.
     */
    public AnimationDrawable loadAnimation;
    public ListResultBaseBean listResultBaseBean;
    public ClickListener clickListener;
    public Space fixBottomFloat;

    public interface ClickListener {
        void onClick(View view);
    }

    public NetWorkView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ListResultBaseBean getListResultBaseBean() {
        return this.listResultBaseBean;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.moreItemsView = findViewById(R.id.more_items);
        this.moreItemsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the click happens, so one registered after inflation
                // still gets clicks. If none is set, the click is dropped.
                ClickListener listener = NetWorkView.this.clickListener;
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        this.progressView = findViewById(R.id.progress);
        this.loadImage = this.progressView.findViewById(R.id.load_image);
        this.loadAnimation = (AnimationDrawable) this.loadImage.getDrawable();
        // Swallows clicks so they do not reach the views below.
        this.progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        this.noDataView = findViewById(R.id.no_data);
        this.listEndingView = findViewById(R.id.list_ending);
        // Like the progress panel, the list-end panel takes clicks and does nothing with them.
        this.listEndingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        this.fixBottomFloat = (Space) findViewById(R.id.fix_bottom_float);
    }

    public void setBottomFloatVisibility(boolean visible) {
        // Hidden means GONE, so a hidden space takes no room.
        this.fixBottomFloat.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setListResultBaseBean(ListResultBaseBean listResultBaseBean) {
        this.listResultBaseBean = listResultBaseBean;
    }

    public void setNetWorkViewClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void showNoData(String text) {
        // Any exception is caught and ignored, for example when called before inflation while the
        // fields are still null. Steps that already ran stay applied, so the panels can be left in
        // a partly switched state.
        try {
            this.moreItemsView.setVisibility(View.GONE);
            this.progressView.setVisibility(View.GONE);
            this.loadAnimation.stop();
            this.noDataView.setVisibility(View.VISIBLE);
            this.listEndingView.setVisibility(View.GONE);
            ((TextView) this.noDataView.findViewById(R.id.no_data_text)).setText(text);
        } catch (Exception unused) {
        }
    }
}

package appkit.main.core.function.picker;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyveren.douguolite.R;

import app.util.AppUtils;

/**
 * A picker shown at the bottom of the activity's content view, over a dimmed overlay (the base of
 * Android-PickerView's pickers). Tapping the overlay dismisses it when the config allows.
 */
public class BasePickerPopup implements View.OnClickListener {

    public final PickerConfig config;
    public final Context context;
    /** The activity's content view the picker is added to. */
    public ViewGroup decorView;
    /** The overlay with the picker in it. */
    public ViewGroup rootView;
    /** Holds the picker layout. */
    public ViewGroup contentContainer;
    /** The view that confirmed the choice, handed to the listeners. */
    public View clickView;

    public BasePickerPopup(PickerConfig config) {
        this.config = config;
        this.context = config.context;
    }

    public void initViews() {
        Activity activity = AppUtils.findActivity(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        decorView = activity != null ? (ViewGroup) activity.findViewById(android.R.id.content) : null;
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_basepickerview, decorView, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.outSideColor != -1) {
            rootView.setBackgroundColor(config.outSideColor);
        }
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        setOutSideCancelable(config.cancelable);
        View layout = inflater.inflate(config.layoutRes, contentContainer);
        if (config.customListener != null) {
            config.customListener.customLayout(layout);
        } else {
            View submit = findViewById(R.id.btnSubmit);
            View cancel = findViewById(R.id.btnCancel);
            if (submit != null) {
                submit.setTag("submit");
                submit.setOnClickListener(this);
            }
            if (cancel != null) {
                cancel.setTag("cancel");
                cancel.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if ("submit".equals(v.getTag())) {
            confirm();
        } else if ("cancel".equals(v.getTag()) && config.cancelListener != null) {
            config.cancelListener.onClick(v);
        }
        dismiss();
    }

    /** Hands the picked value to the config's listener. */
    public void confirm() {
    }

    public void setOutSideCancelable(boolean cancelable) {
        View outmost = rootView.findViewById(R.id.outmost_container);
        if (cancelable) {
            outmost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            outmost.setOnClickListener(null);
        }
        // Taps on the picker itself never reach the overlay.
        contentContainer.setClickable(true);
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null;
    }

    public void show() {
        if (isShowing() || decorView == null) {
            return;
        }
        decorView.addView(rootView);
        rootView.requestFocus();
    }

    public void show(View v) {
        this.clickView = v;
        show();
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
}

package app.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveren.douguolite.data.bean.DspBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The "close this ad" prompt opened from an ad's close button (feed rows, the home top banner).
 * Confirming calls the OnCloseListener, which records the ad id in {@link #closedAdIds} and
 * removes the ad; cancelling or tapping outside only closes the prompt.
 */
public class AdCloseView {

    /**
     * Ids of the ads the user closed in this process. Feeds skip them when they list ads again.
     */
    public static final List<String> closedAdIds = new ArrayList<>();

    public interface OnCloseListener {
        void onClose();
    }

    public final Context context;
    public OnCloseListener onCloseListener;
    public Dialog dialog;

    public AdCloseView(Context context) {
        this.context = context;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    /**
     * Opens the prompt for this ad: its title (when it has one), "不感兴趣" to close the ad and
     * "取消" to keep it.
     */
    public void show(DspBean dspBean) {
        int padding = dp(16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);

        if (dspBean != null && !TextUtils.isEmpty(dspBean.title)) {
            TextView title = new TextView(context);
            title.setText(dspBean.title);
            title.setTextColor(Color.GRAY);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            content.addView(title);
        }

        TextView closeView = new TextView(context);
        closeView.setText("不感兴趣");
        closeView.setTextColor(Color.BLACK);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(0, padding, 0, padding);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        });
        content.addView(closeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setTextColor(Color.GRAY);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(0, padding, 0, padding);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}

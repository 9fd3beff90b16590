package app.login.listener;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

public final class EllipsisCheckRunnable implements Runnable {
    public final TextView contentView;
    public final View view;

    @Override
    public final void run() {
        // Needs a TextView that has already been laid out. Only the last line's ellipsis decides
        // whether view is shown (0) or gone (8).
        Layout layout = this.contentView.getLayout();
        if (layout == null || this.contentView.getLineCount() == 0) {
            return;
        }
        this.view.setVisibility(layout.getEllipsisCount(this.contentView.getLineCount() - 1) > 0 ? View.VISIBLE : View.GONE);
    }

    public EllipsisCheckRunnable(TextView textView, View view) {
        this.contentView = textView;
        this.view = view;
    }
}

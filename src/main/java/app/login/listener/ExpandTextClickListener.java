/*
 * On a tap, hides the stored view and lifts the text view's line limit so all of its text shows.
 * The tapped view itself is not used.
 */
package app.login.listener;

import android.view.View;
import android.widget.TextView;

public final class ExpandTextClickListener implements View.OnClickListener {
    public final TextView contentView;
    public final View view;

    @Override
    public final void onClick(View view) {
        this.view.setVisibility(View.GONE);
        this.contentView.setMaxLines(Integer.MAX_VALUE);
    }

    public ExpandTextClickListener(View view, TextView textView) {
        this.view = view;
        this.contentView = textView;
    }
}

package app.login.verify;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

/**
 * The agreement toggle set on the clause text: the same as {@link ClauseCheckToggleListener},
 * except that a tap on one of the clause's links (which selects the link) only opens the link.
 */
public class AgreementCheckClickListener extends ClauseCheckToggleListener {

    public AgreementCheckClickListener(LoginByVerifyCodeActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            if (textView.getSelectionStart() >= 0 && textView.getSelectionStart() != textView.getSelectionEnd()) {
                if (textView.getText() instanceof Spannable) {
                    Selection.removeSelection((Spannable) textView.getText());
                }
                return;
            }
        }
        super.onClick(v);
    }
}

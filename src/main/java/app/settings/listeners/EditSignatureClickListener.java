/*
 * Opens an overlay for editing the signature. The edit field is filled from the displayed
 * signature, and the soft keyboard is requested. The same click then wires the confirm,
 * text-change and cancel handlers, which either hide the overlay again or recolor the confirm
 * button.
 */
package app.settings.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.ad.SimpleTextWatcher;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

/**
 * 编辑签名点击监听器
 */
public class EditSignatureClickListener implements View.OnClickListener {
    public final SettingInfoActivity activity;

    public EditSignatureClickListener(SettingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.containerLayout.setVisibility(View.VISIBLE);
        activity.signatureEdit.requestFocus();
        activity.signatureEdit.setText(activity.signatureText.getText());
        // The cursor goes after the last character, so for "hello" it sits at position 5 and
        // typing appends.
        activity.signatureEdit.setSelection(activity.signatureText.getText().length());
        // 弹出软键盘
        View editView = activity.signatureEdit;
        // showSoftInput works on a focused view, which is why requestFocus runs above.
        if (editView != null) {
            ((InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editView, 0);
        }
        // Confirm stores the trimmed text, so " hi " becomes "hi", then hides the overlay and runs
        // AppUtils.hideKeyboard.
        activity.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.signatureText.setText(activity.signatureEdit.getText().toString().trim());
                activity.containerLayout.setVisibility(View.GONE);
                app.util.AppUtils.hideKeyboard(activity.signatureEdit);
            }
        });
        activity.signatureEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text that is blank after trimming, such as "   ", turns the confirm button gray,
                // and any other text gives the highlight color. The button stays clickable either
                // way.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.high_text));
                } else {
                    activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.text_gray60));
                }
            }
        });
        activity.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves signatureText unchanged, so the edited text is not copied back.
                activity.containerLayout.setVisibility(View.GONE);
                app.util.AppUtils.hideKeyboard(activity.signatureEdit);
            }
        });
    }
}

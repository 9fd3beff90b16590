/*
 * Fills in the custom hometown picker layout. The btnCancel view is reused as a title reading
 * 选择家乡, and the submit button commits the current region choice before closing the picker.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.TextView;

import app.wheelview.listener.CustomListener;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

/**
 * 家乡选择绑定器
 */
public class HometownPickerBinder implements CustomListener {
    public final SettingInfoActivity activity;

    public HometownPickerBinder(SettingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customLayout(View view) {
        final TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        btnCancel.setText("选择家乡");
        TextView btnSubmit = (TextView) view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region choice is committed first and only then is the picker closed.
                activity.regionPicker.submit();
                activity.regionPicker.dismiss();
            }
        });
    }
}

/*
 * Opens the photo picker for choosing an avatar when the bound view is clicked. The picker is set
 * up for one item with the camera shown, and it is started with request code 10002 so the owning
 * activity receives the result.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.function.pickphoto.PickPhotoActivity;
import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

import java.io.Serializable;

/**
 * 跳转到头像选择页
 */
public class AvatarPickerClickListener implements View.OnClickListener {
    public final SettingInfoActivity activity;

    public AvatarPickerClickListener(SettingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String source = "" + activity.vs;
        Intent intent = new Intent(activity.activity, PickPhotoActivity.class);
        intent.putExtra("SELECT_ITEM_SIZE", 1);
        intent.putExtra("MAX_SELECT_TOTAL_SIZE", -1);
        intent.putExtra("SHOW_CAMERA", true);
        intent.putExtra("MULTI_SELECT", false);
        intent.putExtra("FINISH_CHOICE_IMMEDIATE_CLOSE", true);
        intent.putExtra("SELECTED_ITEMS_ID", (Serializable) null);
        intent.putExtra("SELECT_PHOTO_COUNT", 0);
        intent.putExtra("MEDIA_TYPE", 1);
        intent.putExtra("MAX_VIDEO_TIME", 3);
        intent.putExtra("UPLOAD_ENTRY_TYPE", 3);
        // activity.vs is turned into text and parsed back as an int, so parseInt throws
        // NumberFormatException if that text is not a whole number.
        intent.putExtra("_vs", Integer.parseInt(source));
        activity.startActivityForResult(intent, 10002);
    }
}

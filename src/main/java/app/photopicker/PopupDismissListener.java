/*
 * When the folder popup closes, sets the picker activity window's alpha back to 1, fully opaque;
 * nothing happens if the fragment has no activity.
 */
package app.photopicker;

import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PickPhotoFragment owner;

    public PopupDismissListener(PickPhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (owner.pickerActivity != null) {
            WindowManager.LayoutParams attributes = owner.pickerActivity.getWindow().getAttributes();
            attributes.alpha = 1f;
            owner.pickerActivity.getWindow().setAttributes(attributes);
        }
    }
}

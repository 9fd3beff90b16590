/*
 * Touch handler for the folder popup's content view: a touch clears focusability, dismisses the
 * popup and consumes the event by returning true.
 */
package app.photopicker;

import android.view.MotionEvent;
import android.view.View;

public class DismissOnTouchListener implements View.OnTouchListener {
    public final ImageFolderPopupWindow owner;

    public DismissOnTouchListener(ImageFolderPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.setFocusable(false);
        owner.dismiss();
        return true;
    }
}

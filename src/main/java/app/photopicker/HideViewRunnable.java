/*
 * Delayed task that sets the view in the holder's captured field to GONE when run.
 */
package app.photopicker;

import android.view.View;

public class HideViewRunnable implements Runnable {
    public final PickPhotoFragment.FolderHolder holder;

    public HideViewRunnable(PickPhotoFragment.FolderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.captured.view.setVisibility(View.GONE);
    }
}

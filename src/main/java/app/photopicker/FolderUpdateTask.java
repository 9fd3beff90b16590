/*
 * Applies a chosen folder to the picker fragment on the main thread. The folder's checked flag
 * becomes the camera-tile flag and its images replace allImages. The preview and grid adapters are
 * refreshed and the grid scrolls back to the top.
 */
package app.photopicker;

import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

public class FolderUpdateTask implements Runnable {
    public final ArrayList folderList;
    public final String title;
    public final boolean checked;
    public final PickPhotoFragment owner;

    public FolderUpdateTask(PickPhotoFragment owner, boolean checked, ArrayList folderList, String title) {
        this.owner = owner;
        this.checked = checked;
        this.folderList = folderList;
        this.title = title;
    }

    @Override
    public void run() {
        owner.showCameraTile = checked;
        if (!owner.allImages.isEmpty()) {
            owner.allImages.clear();
        }
        owner.allImages.addAll(folderList);
        if(owner.previewAdapter!=null){
            owner.previewAdapter.notifyDataSetChanged();
        }
        owner.gridAdapter.notifyDataSetChanged();
        owner.gridView.setSelection(0);
        // The confirm buttons follow selection state and are refreshed only in multi-select mode.
        if (owner.multiSelect) {
            owner.updateConfirmButtons();
        }
        TextView titleView = owner.titleView;
        if (titleView != null) {
            titleView.setText(title);
        }
        // The popup is closed last, after the grid already shows the new folder.
        PopupWindow folderPopup = owner.folderPopup;
        if (folderPopup != null) {
            if (folderPopup != null && folderPopup.isShowing()) {
                owner.folderPopup.dismiss();
            }
        }

    }
}

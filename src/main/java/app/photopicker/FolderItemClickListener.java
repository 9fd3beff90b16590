/*
 * Handles a tap on a folder row. It makes that folder the only selected one and redraws the list
 * so the check icon moves. It then posts a FolderUpdateTask to the main handler with the folder's
 * images, name and checked flag.
 */
package app.photopicker;

import android.view.View;
import android.widget.AdapterView;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.data.bean.ImageItem;

import java.util.ArrayList;

public class FolderItemClickListener implements AdapterView.OnItemClickListener {
    public final ImageFolderPopupWindow owner;

    public FolderItemClickListener(ImageFolderPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedFolders.clear();
        owner.selectedFolders.put(owner.folders.get(position).key, owner.folders.get(position));
        ArrayList<ImageItem> images = owner.folders.get(position).images;
        String title = owner.folders.get(position).name;
        owner.adapter.notifyDataSetChanged();
        if (owner.listener != null) {
            boolean checked = owner.folders.get(position).checked;
            // The listener must be a PickPhotoFragment for this cast.
            App.mainHandler.post(new FolderUpdateTask((PickPhotoFragment) owner.listener, checked, images, title));
        }
    }


}

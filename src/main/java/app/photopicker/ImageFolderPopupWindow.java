/*
 * Popup with a ListView of image folders. Each row shows the folder's first image as a rounded,
 * center-cropped thumbnail, the folder name, its image count and a check icon if it is selected.
 * Rows come from the public folders list. Item taps go to FolderItemClickListener, which rewrites
 * selectedFolders, refreshes this adapter and forwards the folder to the picker fragment.
 */
package app.photopicker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyveren.douguolite.R;

import app.ad.ImageLoader;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import e.g.a.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

// 展示本地图片文件夹列表的弹窗
public class ImageFolderPopupWindow extends PopupWindow {

    public Context context;

    public View rootView;

    /**
     * getView shows the check icon only for keys present here, and item clicks keep it to one
     * entry.
     */
    public HashMap<String, ImageFolder> selectedFolders = new HashMap<>();
    public ArrayList<ImageFolder> folders = new ArrayList<>();
    public ListView listView;

    public FolderAdapter adapter;

    /**
     * FolderItemClickListener casts this to PickPhotoFragment.
     */
    public FolderListener listener;

    public ImageFolderPopupWindow(Context context, View viewIn, int width, int height) {
        super(viewIn, width, height);
        this.context = context;
        rootView = viewIn;
        listView = (ListView) viewIn.findViewById(R.id.list_dir);
        // The adapter ignores its constructor argument, so null is accepted.
        adapter = new FolderAdapter(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FolderItemClickListener(this));
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Touches that reach the content view itself, rather than being consumed by the list, also
        // dismiss the popup.
        getContentView().setOnTouchListener(new DismissOnTouchListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public class FolderAdapter extends BaseAdapter {

        public FolderAdapter(FolderItemClickListener itemClickListener) {
        }

        @Override
        public int getCount() {
            // Null-safe count. getItem and getItemId return null and 0, so callers read folders by
            // position, as FolderItemClickListener does.
            return folders == null ? 0 : folders.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FolderViewHolder holder;
            // A new row is inflated once and tagged with its holder; recycled rows reuse that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.v_list_image_dir_popuo_window_item, parent, false);
                holder = new FolderViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FolderViewHolder) convertView.getTag();
            }
            ImageFolder folder = folders.get(position);
            // Folders with no images skip the thumbnail load, so the image view keeps whatever the
            // recycled row had.
            if (!folder.images.isEmpty()) {
                Context context = ImageFolderPopupWindow.this.getContentView().getContext();
                String path = folder.images.get(0).path;
                ImageView imageView = holder.thumbnail;
                try {
                    com.bumptech.glide.load.resource.bitmap.CenterCrop bitmapCenterCrop = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
                    // The corner radius is the radius_4 dimension in pixels, applied after the
                    // center crop.
                    int corners = context.getResources().getDimensionPixelSize(R.dimen.radius_4);
                    RoundedCorners roundedCorners = new RoundedCorners(corners);
                    com.bumptech.glide.load.MultiTransformation multiTransformation = new com.bumptech.glide.load.MultiTransformation<>(bitmapCenterCrop, roundedCorners);
                    // Loads the first image's path with crop and rounding, fades it in using the
                    // shared ImageLoader transition factory, and shows default_image_0 until
                    // loaded.
                    com.bumptech.glide.RequestBuilder request = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
                            .load(path)
                            .optionalTransform(multiTransformation));
                    com.bumptech.glide.request.transition.DrawableCrossFadeFactory transitionFactory = ImageLoader.transitionFactory;
                    com.bumptech.glide.TransitionOptions transitionOptions = com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(transitionFactory);
                    ((com.bumptech.glide.RequestBuilder) request.transition(transitionOptions)
                            .placeholder(R.drawable.default_image_0))
                            .into(imageView);
                } catch (Exception e) {
                    // A failed load is only logged; the row still gets its name, count and check
                    // state.
                    Logger.printError(e);
                }
            }
            holder.nameText.setText(folder.name);
            // The label is the image count plus the 张 suffix, so 12 images gives 12张.
            holder.countText.setText(folder.images.size() + "张");
            if (selectedFolders.containsKey(folder.key)) {
                holder.checkIcon.setBackgroundResource(R.drawable.btn_dir_choose);
            } else {
                holder.checkIcon.setBackground(null);
            }
            return convertView;
        }
    }

    public static class FolderViewHolder {
        public ImageView thumbnail;
        public TextView nameText;
        public TextView countText;
        public ImageView checkIcon;

        public FolderViewHolder(View view) {
            thumbnail = (ImageView) view.findViewById(R.id.dir_item_image);
            nameText = (TextView) view.findViewById(R.id.dir_item_name);
            countText = (TextView) view.findViewById(R.id.dir_item_count);
            checkIcon = (ImageView) view.findViewById(R.id.dir_item_choose_state);
        }
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Refreshes on each drop-down show so checks and counts match the current folders.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public interface FolderListener {

    }

}

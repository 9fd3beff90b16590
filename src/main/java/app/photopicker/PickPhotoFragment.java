/*
 * Lists the device's images and videos from MediaStore in a grid, lets the user pick them under
 * count, GIF-size and video rules, and hands the selection to the hosting PickPhotoActivity. Once
 * the storage permissions are held, startLoader restarts loader 0, onCreateLoader builds a
 * newest-first query, and bindCursorData groups the rows into folders and posts the "all" folder's
 * list to the main thread. GridAdapter draws allImages with an optional camera tile, and
 * selectClickListener toggles items. In multi-select mode previewClickListener slides in a
 * ViewPager preview, where selectStatusView and confirmPreviewButton act on the page at
 * currentIndex. The grid, the preview and the confirm buttons all read and write the shared lists
 * selectedImages, selectedIds and allImages.
 */
package app.photopicker;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaExtractor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.ImageItem;
import com.cyveren.douguolite.function.pickphoto.PickPhotoActivity;
import com.cyveren.douguolite.function.pickphoto.ShortNativeVideoPlayerWidget;

import app.ad.ImageLoader;
import app.ui.image.HostedFragment;
import app.ui.image.ImagePickerActivity;
import app.util.AppUtils;
import e.g.a.util.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The loader callbacks are declared with a raw type, so onLoadFinished receives a plain Object and
 * casts it to Cursor. ImageFolderPopupWindow.FolderListener lets the folder popup call back into
 * this fragment through folderPopup.listener.
 */
public class PickPhotoFragment extends HostedFragment implements ImageFolderPopupWindow.FolderListener,

        LoaderManager.LoaderCallbacks{
    /**
     * Both storage permissions are checked together before loading starts. handlePermissionGranted
     * starts the loader only when every entry here was granted. showPermissionDenied shows the
     * storage dialog when any entry here was denied.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

    public View bottomContainer;
    public TextView confirmButton;
    public TextView confirmPreviewButton;
    /**
     * updateConfirmButtons writes the "selected N images" text here for image selections, and the
     * default prompt when nothing is selected.
     */
    public TextView chooseCountView;
    public GridView gridView;
    public GridAdapter gridAdapter;
    public TextView titleView;
    public PickerCallback callback;
    /**
     * Index into allImages of the preview page being shown. onPageSelected sets it, and
     * stopPreviewVideo and currentVideoWidget use it to decide whether that page is a video.
     */
    public int currentIndex = 0;

    /** 选中的图片列表 */
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /**
     * Ids matched against ImageItem.id. In the grid and the preview, a matching item is masked or
     * has its badge hidden and cannot be picked. When maxTotalCount is positive, the size of this
     * list counts toward the limit together with selectedImages.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();

    /** 当前显示的图片列表 */
    public ArrayList<ImageItem> allImages = new ArrayList<>();

    public LinearLayout previewLayout ;
    public ViewPager viewPager;
    public FrameLayout previewContainer;
    public TextView selectStatusView;

    /**
     * Created on the first preview open, and kept afterwards.
     */
    public PreviewPagerAdapter previewAdapter;   //预览页适配器

    /**
     * Read from the display metrics in onCreateView. Used only to size the folder popup, which
     * gets the full width and full height.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Image limit used when maxTotalCount is not positive. A value of 1 makes selectClickListener
     * finish the activity on every toggle.
     */
    public int maxSelectCount; //最多选择图片数量

    /**
     * Copied into the checked flag of the synthetic "all" folder each time the cursor is bound.
     */
    public boolean allFolderSelected;    // “所有图片”文件夹的选中状态
    /**
     * Chooses the layout in onCreateView. It also decides whether tapping a thumbnail opens the
     * preview (true) or selects the item straight away (false).
     */
    public boolean multiSelect;

    /**
     * When positive, this caps selectedIds plus selectedImages together. When it is zero or less,
     * maxSelectCount applies to selectedImages alone.
     */
    public int maxTotalCount;

    /**
     * After a bind, index 0 is always the synthetic "all" folder, followed by one folder per
     * bucket. onCreateView hands this same list object to folderPopup.folders, so bindCursorData
     * edits it in place rather than replacing it.
     */
    public ArrayList<ImageFolder> folders = new ArrayList<>();
    public ImageFolderPopupWindow folderPopup;


    /**
     * Grid thumbnail placeholder. onCreate loads it when it is null and onDestroy clears it.
     */
    public BitmapDrawable placeholderDrawable;

    /**
     * Analytics only: 2 is sent as TYPE NOTE and 1 as TYPE RECIPE; any other value sends no TYPE.
     * A value of 2 also enables the NOTE_PUBLISHING_RESOURCE_SELECTED event in the preview.
     */
    public int pickType;    // 页面的入口类型
    /**
     * Sent as the VS parameter of every picker analytics event.
     */
    public int pickSource;   // 统计用的入口

    /**
     * onCreateLoader maps 0 to images or videos, 1 to images only and 2 to videos only. Any other
     * value leaves currentSelection unchanged; it starts as null, and a null selection puts no
     * filter on the query.
     */
    public int mediaTypeFilter;

    /**
     * checkVideoLimits compares the duration in milliseconds against 60 * 1000 times this value.
     * For example, 5 gives 300000 ms.
     */
    public int maxDurationMinutes;
    /**
     * Kept as a string and parsed with Float.parseFloat at each GIF check. onCreateView sets it,
     * and the too-large dialog shows it in its message.
     */
    public String maxFileSizeMb;

    /**
     * 选图结果的接收方
     */
    public  interface PickerCallback {
    }

    /**
     * Grid select handler. It runs the GIF size check, then removes the item if it is selected, or
     * adds it under the image limit or the video rules. It then gives the list to the activity and
     * refreshes the grid.
     */
    public View.OnClickListener selectClickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            // GridAdapter stores a Long tag that already has the camera tile removed. For example,
            // grid position 3 with the tile gives tag 2, the string "2", and so allImages.get(2).
            int index = Integer.valueOf(v.getTag() + "");
            ImageItem item = allImages.get(index);
            // 选择GIF时判断文件大小

            if ("GIF".equalsIgnoreCase(AppUtils.getFileExtension(item.path))) {
                // Converts the byte size to megabytes with the 1024 * 1024 divisor. With
                // maxFileSizeMb at 9.0, a 10485760-byte GIF gives 10.0 and is refused before any
                // selection change. This check also runs on deselect.
                float size = AppUtils.divide(item.size, 1024 * 1024f);
                if (size > Float.parseFloat(maxFileSizeMb)) {
                    showFileTooLargeDialog(PickPhotoFragment.this);
                    return;
                }
            }

            // Tapping a selected item removes it; contains and remove both go through
            // ImageItem.equals.
            if (selectedImages.contains(item)) {
                selectedImages.remove(item);
            } else {
                // 选择照片时判断是否超过最多选择数
                if (item.mediaType == 1) {
                    // Example: maxTotalCount 9, three selectedIds and six selected images gives 3
                    // + 6 = 9, which is at least 9, so the toast is shown and nothing is added.
                    if (maxTotalCount > 0) {
                        if (selectedIds.size() + selectedImages.size() >= maxTotalCount) {
                            AppUtils.showToast(pickerActivity, String.format("最多可以选择%d张图", maxTotalCount), Toast.LENGTH_SHORT);
                            return;
                        }
                    } else {
                        if (selectedImages.size() >= maxSelectCount) {
                            AppUtils.showToast(pickerActivity, String.format("最多可以选择%d张图", maxSelectCount), Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                } else {
                    // Any non-image item empties the selection before checkVideoLimits runs. A
                    // video that fails the check therefore still leaves the earlier selection
                    // cleared.
                    if (selectedImages.size() > 0) {
                        selectedImages.clear();
                    }
                    if (checkVideoLimits(PickPhotoFragment.this, item)) return;
                }
                // Only additions reach the analytics event below; deselecting returns to the
                // shared steps without tracking.
                selectedImages.add(item);

                HashMap<String, String> eventParams = new HashMap<>();
                // Translates the entry type into the TYPE parameter; pickType values other than 1
                // or 2 send only VS.
                if (pickType == 2){
                    eventParams.put("TYPE", "NOTE");
                }else if (pickType == 1){
                    eventParams.put("TYPE", "RECIPE");
                }
                eventParams.put("VS", pickSource + "");
                AppUtils.trackEvent(pickerActivity, multiSelect?"IMAGE_PICKER_MULTIPLE_IMAGE_PICKED":
                        "IMAGE_PICKER_SINGLE_IMAGE_PICKED",eventParams);
            }

            if (callback != null) {
                // The callback is cast to PickPhotoActivity, and the activity's selectedImages
                // field is given this same list object. Later edits here therefore show up there
                // without another assignment.
                PickPhotoActivity activity = (PickPhotoActivity) callback;
                activity.selectedImages = selectedImages;

                // In single-pick mode any toggle, even a deselect, ends the activity with the
                // current list.
                if (maxSelectCount == 1) {
                    activity.finishWithResult();
                }
            }

            // In single-select layouts confirmPreviewButton is null, so updateConfirmButtons would
            // do nothing there anyway.
            if (multiSelect) {
                updateConfirmButtons();
            }

            // Rebinding every cell refreshes the order numbers, masks and badges, which depend on
            // the whole selection and not just the tapped item.
            gridAdapter.notifyDataSetChanged();
        }
    };

    public View.OnClickListener previewClickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            // Opens the full-screen preview for the tapped thumbnail. It also sets the status
            // badge from the item at currentIndex.
            previewContainer.setVisibility(View.GONE);
            int index = Integer.valueOf(v.getTag() + "");
            previewLayout.setVisibility(View.VISIBLE);
            // Slides from an x offset equal to the layout width back to 0, so the preview enters
            // from the right edge over 300 ms.
            TranslateAnimation animation = new TranslateAnimation(previewLayout.getWidth(), 0, 0, 0);
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            previewLayout.startAnimation(animation);
            // The adapter is attached once. Later opens reuse it and only move to the tapped page.
            if (previewAdapter == null) {
                previewAdapter = new PreviewPagerAdapter();
                // Keeps one page on each side of the current one alive, so at most three pages
                // hold images or video players.
                viewPager.setOffscreenPageLimit(1);
                viewPager.setAdapter(previewAdapter);
            }
            // Mirrors onStart, which updates the buttons only in multi-select mode; here the test
            // is a limit above one.
            if(maxSelectCount > 1){
                updateConfirmButtons();
            }

            // Jumps without a scroll animation, so setPrimaryItem and onPageSelected see the new
            // page directly.
            viewPager.setCurrentItem(index, false);
            // Reads currentIndex, the value onPageSelected last recorded, rather than the tapped
            // index.
            final ImageItem item = allImages.get(currentIndex);
            if (item.mediaType == 1) {
                // Repeats onPageSelected's selectedIds handling for page 0. The pager may already
                // be on that page, and then onPageSelected is not called.
                if (currentIndex == 0) {
                    if(selectedIds != null){
                        if(selectedIds.contains(item.id)){
                            //隐藏
                            selectStatusView.setVisibility(View.INVISIBLE);
                        }else{
                            //显示
                            selectStatusView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The badge number is the item's 1-based place in selectedImages. For example, the
                // third selected photo shows "3".
                boolean isChecked = false;
                for (int i = 0; i < selectedImages.size(); i++) {
                    if (item.equals(selectedImages.get(i))) {
                        selectStatusView.setText(i + 1 + "");
                        selectStatusView.setBackgroundResource(R.drawable.shape_100_lemon5);
                        isChecked = true;
                        break;
                    }
                }
                if (!isChecked) {
                    selectStatusView.setBackgroundResource(R.drawable.icon_unselected_video_photo);
                    selectStatusView.setText("");
                }
            }else if(item.mediaType == 3){
                // A video counts as checked only when it is the first, and so the only, selected
                // item.
                if(selectedImages.size()>0 && item.equals(selectedImages.get(0))){
                    selectStatusView.setBackgroundResource(R.drawable.icon_recipe_checked);
                }else{
                    selectStatusView.setBackgroundResource(R.drawable.icon_unselected_video_photo);
                }
           }
        }
    };

    /**
     * These request codes must stay distinct, since onActivityResult and handlePermissionGranted tell requests
     * apart by them.
     */
    public int storagePermissionRequest = 1305;
    /**
     * Passed to the camera permission dialog, so that onActivityResult re-checks CAMERA and opens
     * the camera when this code comes back.
     */
    public int cameraCaptureRequest = 1308;
    /**
     * Both runtime requests use this code: storage from onActivityCreated and camera from the grid
     * tile. handlePermissionGranted tells them apart by which permissions were granted.
     */
    public int cameraPermissionRequest = 1205;
    /**
     * Adds a camera tile at grid position 0, which shifts every media item's grid position up by
     * one.
     */
    public boolean showCameraTile = true;


    /**
     * Columns read by bindCursorData. Index 2, DATE_ADDED, is the sort key in onCreateLoader.
     * DURATION is read only for video rows.
     */
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DURATION
    };

    /**
     * MEDIA_TYPE compared to the image constant. onCreateLoader joins this with the video clause
     * using OR when mediaTypeFilter is 0.
     */
    public String imageSelection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    public String videoSelection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;


    /**
     * The filter last built by onCreateLoader, passed as the CursorLoader selection.
     */
    public String currentSelection;


    /**
     * 展示GIF图片过大的提示弹窗
     */
    public static void showFileTooLargeDialog(PickPhotoFragment fragment) {
        // Static so the select handlers can call it with the fragment. It builds an OK-only dialog
        // whose message includes maxFileSizeMb, and DialogDismissListener receives the fragment.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.pickerActivity);
        String message = "图片大小不能够超过" + fragment.maxFileSizeMb + "M，请压缩后再上传！";
        dialogBuilder.setMessage(message);
        DialogDismissListener listener = new DialogDismissListener(fragment);
        dialogBuilder.setPositiveButton("确定", listener);
        try {
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
            // The positive button exists only after show(), so the colour is applied after that.
            // Any failure while showing is logged rather than thrown.
            Button button = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
            button.setTextColor(androidx.core.content.ContextCompat.getColor(App.instance, R.color.blue_text));
        } catch (Exception e) {
            Logger.printError(e);
        }
    }


    /**
     * 获取当前正在显示的视频
     */
    public ShortNativeVideoPlayerWidget currentVideoWidget() {
        // On a page that is not a video, or when no page is set, this returns a newly made widget
        // that is not attached to anything. onPause and onResume therefore always receive a
        // non-null widget.
        if (allImages.isEmpty() || allImages.get(currentIndex).mediaType != 3 || currentPreviewView == null) {
            return new ShortNativeVideoPlayerWidget(pickerActivity, null);
        }
        return (ShortNativeVideoPlayerWidget) currentPreviewView.findViewById(R.id.short_video_widget);
    }


    /**
     * Turns the loader cursor into folders. Each row becomes an ImageItem that is added both to
     * its bucket folder and to the "all" folder. The shared folder list is then replaced, the
     * selection is pruned, and the UI update is posted.
     */
    public void bindCursorData(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        // Built in local collections and copied into this.folders only at the end. An early return
        // therefore leaves the previous folders in place.
        ArrayList<ImageFolder> folders = new ArrayList<>();
        HashMap<String, ImageFolder> folderMap = new HashMap<>();

        // This local ImageFolder shadows the allImages field for the rest of the method, so
        // allImages.images here means the folder's list, not the grid's.
        ImageFolder allImages = new ImageFolder();
        allImages.key = "-1";
        allImages.name = "所有图片";
        allImages.checked = allFolderSelected;
        folders.add(allImages);

        // When the cursor has no rows, the method returns before this.folders and selectedImages
        // are touched, so both keep their earlier contents.
        if (!cursor.moveToFirst()) {
            return;
        }
        cursor.moveToFirst();

        do {
            ImageItem item = new ImageItem();
            // Column indexes are looked up by name for each row, so the order of PROJECTION does
            // not matter here.
            item.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            item.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
            item.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
            item.title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
            item.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // If MEDIA_TYPE cannot be read, the error is logged and the row keeps type 0. It then
            // matches neither branch below and gets no bucket fields.
            int mediaType = 0;
            try {
                mediaType = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
            } catch (Exception e) {
                Logger.printError(e);
            }
            try {
                // Only rows of types 1 and 3 get bucket fields. Other rows keep whatever folder
                // value a new ImageItem starts with, and are grouped under that key.
                item.mediaType = mediaType;
                if (mediaType == 1) {
                    item.folder = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                    item.folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                } else if (mediaType == 3) {
                    item.folder = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                    item.folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    // The duration column is in milliseconds and is narrowed to int.
                    // checkVideoLimits and formatDuration use it as is.
                    item.duration = (int) cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                }
            } catch (Exception e) {
                Logger.printError(e);
            }
            // Folders are created in the order their buckets first appear. Because the query is
            // sorted newest first, each folder sits at the position of its newest item. For
            // example, rows A(X), B(Y), C(X) give [all, X, Y], and X holds A and C.
            ImageFolder part = folderMap.get(item.folder);
            if (part == null) {
                part = new ImageFolder();
                part.key = item.folder;
                part.name = item.folderName;
                folderMap.put(part.key, part);
                folders.add(part);
            }
            part.images.add(item);
            allImages.images.add(item);
        } while (cursor.moveToNext());
        // Clear and addAll keep the same list object that folderPopup.folders points at, so the
        // popup sees the new folders.
        this.folders.clear();
        this.folders.addAll(folders);
        /**
         *  选中列表中不在所有图片列表内的项清除掉
         */
        if(!folders.isEmpty()){
            // Drops selections that are no longer in the "all" folder, such as files deleted since
            // the last load. The i-- moves back after each removal so the element that shifts into
            // slot i is still checked.
            for(int i=0;i < selectedImages.size();i++){
                if(!folders.get(0).images.contains(selectedImages.get(i))){
                    selectedImages.remove(i);
                    i--;
                }
            }
            ArrayList<ImageItem> allList = folders.get(0).images;
            final String allTitle = folders.get(0).name;
            final boolean checked = folders.get(0).checked;
            // The grid data is handed over on the main handler as a FolderUpdateTask. It carries
            // the all-folder list, its title and its checked flag.
            App.mainHandler.post(new FolderUpdateTask(this,checked,allList,allTitle));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only when both storage permissions are already held. Otherwise the
        // runtime request's result reaches onRequestPermissionsResult.
        if (PermissionRequester.hasPermissions(getContext(), permissions)) {
            startLoader();
        } else {
            // The request is sent under cameraPermissionRequest. When every storage permission is
            // granted, handlePermissionGranted answers it with startLoader, because CAMERA is not
            // in this request.
            PermissionRequester.requestPermissions(this, cameraPermissionRequest, permissions);
        }
    }

    /**
     * Handles the return from the permission dialogs that showPermissionDenied opens. It re-checks
     * the permission tied to the request code and then opens the camera or starts loading.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == cameraCaptureRequest) {
            if (PermissionRequester.hasPermissions(getContext(), new String[]{Manifest.permission.CAMERA})) {
                openCamera();
            }
        } else if (requestCode == storagePermissionRequest) {
            if (PermissionRequester.hasPermissions(getContext(), permissions)) {
                startLoader();
            }
        }
    }

    /**
     * 打开相机拍摄
     */
    public final void openCamera() {
        // The host activity must be an ImagePickerActivity, because its outputPath names the
        // capture file. The parent directories and an empty file are created before the camera app
        // is launched.
        ImagePickerActivity activity = (ImagePickerActivity) getActivity();
        try {
            File file = new File(activity.outputPath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(activity, App.instance.getPackageName() + ".fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            // "output" is the key the capture action reads as the place to write the full-size
            // photo.
            intent.putExtra("output", uri);
            // Started from the activity, so the result with code 10001 is delivered to the
            // activity rather than to this fragment. Any error, including a missing outputPath
            // file, is logged and shown as a toast.
            activity.startActivityForResult(intent, 10001);
        } catch (Exception e) {
            Logger.printError(e);
            AppUtils.showToast(activity.activity, "打开相机失败", Toast.LENGTH_SHORT);
        }
    }


    /**
     * 停止预览视频
     */
    public void stopPreviewVideo() {
        // Stops the video on currentPreviewView and restores its cover. It only acts when that
        // view is a video page; image pages carry no tag.
        if (currentPreviewView == null) {
            return;
        }
        if (currentPreviewView.getTag() == null) {
            return;
        }
        // Checks the item at currentIndex. setPrimaryItem calls this before onPageSelected moves
        // the index, so it still points at the page being left.
        if (allImages.get(currentIndex).mediaType != 3) {
            return;
        }

        ShortNativeVideoPlayerWidget videoWidget = (ShortNativeVideoPlayerWidget) currentPreviewView.findViewById(R.id.short_video_widget);
        if (videoWidget == null) {
            return;
        }
        try {
            // The cover ImageView is the one PreviewHolder created and gave to the widget with
            // setImageFont. It is shown again and reloaded from the video path so that it hides
            // the stopped surface.
            final ImageView imageFont = videoWidget.getImageFont();
            final ImageItem item = (ImageItem) currentPreviewView.getTag();
            if (imageFont != null) {
                imageFont.setVisibility(View.VISIBLE);
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(App.instance)
                        .load(item.path)
                        .listener(new com.bumptech.glide.request.RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                Drawable drawable = (Drawable) resource;
                                // 横图完整显示，竖图裁剪铺满
                                if (drawable != null) {
                                    // Example: a 1920x1080 frame is wider than tall and uses
                                    // FIT_CENTER, showing all of it. A 1080x1920 frame uses
                                    // CENTER_CROP and fills the view.
                                    if (drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight()) {
                                        imageFont.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    } else {
                                        imageFont.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                }
                                // Returning false lets Glide still put the drawable into the
                                // target after the scale type is set.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException error, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .placeholder(R.drawable.shape_25252525_black_30_bg_white1_0))
                        .into(imageFont);

            }
        } catch (Exception e) {
            Logger.printError(e);
        }
        videoWidget.refreshSurface();
        // Removes any pending hide of the controls, so they stay visible on the stopped page.
        videoWidget.hideHandler.removeCallbacks(videoWidget.hideRunnable);
        if (videoWidget.mediaPlayer != null) {
            videoWidget.abandonAudioFocus();
            // reset, unlike the pause in onPause, throws away playback position, so returning to the
            // page plays from the start.
            videoWidget.mediaPlayer.reset();
            videoWidget.updatePlayButtonIcon();
            videoWidget.completeView.setVisibility(View.VISIBLE);

        }
        // Shows the play overlay again, so a tap on it starts playback from the beginning through
        // playVideo.
        currentPreviewView.findViewById(R.id.fl_play_video_icon).setVisibility(View.VISIBLE);
        videoWidget.containerView.setVisibility(View.VISIBLE);

    }

    /****
     * 当前显示的页面
     */
    public View currentPreviewView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The literal "9.0" is not empty, so maxFileSizeMb ends up as 9.0 each time the view is
        // created.
        maxFileSizeMb = "9.0";
        if (TextUtils.isEmpty("9.0")) {
            maxFileSizeMb = "8.0";
        }
        // Without a host activity, no layout is inflated and the base view is returned. All the
        // views and adapters set up below stay unset.
        if (pickerActivity == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        pickerActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Only the multi-select layout has the preview views. In single-select mode previewLayout,
        // viewPager, selectStatusView and confirmPreviewButton stay null.
        View root = inflater.inflate(multiSelect?R.layout.f_pick_photo_multi_image:
                R.layout.f_pick_photo_single_image, container, false);
        if(multiSelect){
            previewLayout = (LinearLayout) root.findViewById(R.id.photo_preview);
            View back = root.findViewById(R.id.back_btn_preview);
            selectStatusView = (TextView) root.findViewById(R.id.select_status);
            viewPager = (ViewPager) root.findViewById(R.id.viewpager);
            confirmPreviewButton = (TextView) root.findViewById(R.id.select_confirm_preview);
            // Preview confirm. If nothing is selected yet, the current page's item is picked under
            // the same GIF, count and video checks as the badge. Then the activity finishes with
            // the result.
            confirmPreviewButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if(callback == null){
                        return;
                    }
                    if(allImages.isEmpty()){
                        return;
                    }
                    // getCurrentItem indexes allImages directly, because the pager has no camera
                    // tile.
                    ImageItem imageItem = allImages.get(viewPager.getCurrentItem());
                    //直接在点下一步的时候选中当前图片
                    //验证条件和CheckBox一致
                    if(!selectedImages.contains(imageItem) && selectedImages.isEmpty()){
                        // 选择GIF时判断文件大小
                        if ("GIF".equalsIgnoreCase(AppUtils.getFileExtension(imageItem.path))) {
                            // Uses the same GIF megabyte check as the grid. A GIF above
                            // maxFileSizeMb shows the dialog and finishes nothing.
                            float size = AppUtils.divide(imageItem.size, 1024 * 1024f);
                            if (size > Float.parseFloat(maxFileSizeMb)) {
                                showFileTooLargeDialog(PickPhotoFragment.this);
                                return;
                            }
                        }
                        //照片数量判断
                        if (maxTotalCount > 0) {
                            // Because this branch runs only when selectedImages is empty, the
                            // count here reduces to selectedIds.size() against maxTotalCount.
                            if (selectedIds.size() + selectedImages.size() >= maxTotalCount) {
                                AppUtils.showToast(pickerActivity, String.format("最多可以选择%d张图", maxTotalCount), Toast.LENGTH_SHORT);
                                return;
                            }
                        } else {
                            if (selectedImages.size() >= maxSelectCount) {
                                AppUtils.showToast(pickerActivity, String.format("最多可以选择%d张图", maxSelectCount), Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                        // Only videos go through checkVideoLimits; images have already passed the
                        // GIF and count checks.
                        if(imageItem.mediaType == 3){
                            //视频视频长度、大小判断
                            if(checkVideoLimits(PickPhotoFragment.this,imageItem)){
                                return;
                            }
                        }
                        // An item whose id is in selectedIds is not added. The selection then
                        // stays empty and the check below returns without finishing.
                        if(!selectedIds.contains(imageItem.id)){
                            selectedImages.add(imageItem);
                            selectStatusView.setText(""+selectedImages.size());
                            selectStatusView.setBackgroundResource(R.drawable.shape_100_lemon5);
                        }
                    }
                    // Nothing is returned to the activity with an empty selection, such as when
                    // every check above refused the current page.
                    if(selectedImages.isEmpty()){
                        return;
                    }
                    // The buttons are updated before finishing, and the analytics event after it
                    // records COUNT as the final selection size.
                    updateConfirmButtons();
                    ((PickPhotoActivity) callback).finishWithResult();
                    HashMap<String, String> eventParams = new HashMap<>();
                    if (pickType == 2){
                        eventParams.put("TYPE", "NOTE");
                    }else if (pickType == 1){
                        eventParams.put("TYPE", "RECIPE");
                    }
                    eventParams.put("VS", pickSource + "");
                    eventParams.put("COUNT", "" + selectedImages.size());
                    AppUtils.trackEvent(pickerActivity, "IMAGE_PICKER_PICKING_CONFIRMED_IN_DETAIL_MODE", eventParams);
                }
            });
            // Back from the preview runs hidePreview, which stops any video and re-renders the
            // grid.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidePreview();
                }
            });
            //被选择状态
            selectStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Badge tap in the preview. It toggles the current page's item, refuses to mix
                    // videos with photos, and allows at most one video.
                    ImageItem imageItem = allImages.get(viewPager.getCurrentItem());
                    // 选择GIF时判断文件大小

                    if ("GIF".equalsIgnoreCase(AppUtils.getFileExtension(imageItem.path))) {
                        float size = AppUtils.divide(imageItem.size, 1024 * 1024f);
                        if (size > Float.parseFloat(maxFileSizeMb)) {
                            showFileTooLargeDialog(PickPhotoFragment.this);
                            return;
                        }
                    }

                    //改变被选择状态
                    if(selectedImages.contains(imageItem)){
                        //清除
                        selectedImages.remove(imageItem);
                        //切换背景图
                        selectStatusView.setBackgroundResource(R.drawable.icon_unselected_video_photo);
                        // After a deselect, the badges of other pages are not renumbered until
                        // onPageSelected rebinds them.
                        selectStatusView.setText("");
                    }else{
                        // This branch runs when there is already a selection or there are
                        // selectedIds. The first selected item decides whether the selection is a
                        // video selection or a photo selection.
                        if (selectedImages.size() > 0 || selectedIds.size() > 0) {
                            // 如果含有视频，最多一个
                            if (selectedIds.size() <= 0 && !(selectedImages.get(0).mediaType == 1)) {
                                // A video is already selected and there are no selectedIds. A
                                // photo is refused with the mixing toast, and a second video only
                                // shows the two-videos toast; nothing is added in this branch.
                                if (imageItem.mediaType == 1) {
                                    AppUtils.showToast(pickerActivity,"不支持同时上传视频和图片哦", Toast.LENGTH_SHORT);
                                    return;
                                }
                                AppUtils.showToast(pickerActivity,"不可同时选择两个视频", Toast.LENGTH_SHORT);
                            } else {
                                // With photos selected, or any selectedIds, a video is refused and
                                // a photo is added only under the same limit as the grid.
                                if (imageItem.mediaType == 3) {
                                    AppUtils.showToast(pickerActivity,"不支持同时上传视频和图片哦", Toast.LENGTH_SHORT);
                                    return;
                                } else if (imageItem.mediaType == 1) {
                                    // 控制选择的张数不超过上限
                                    if (maxTotalCount > 0) {
                                        if (selectedIds.size() + selectedImages.size() >= maxTotalCount) {
                                            AppUtils.showToast(pickerActivity, String.format("最多可以选择%d张图", maxTotalCount), Toast.LENGTH_SHORT);
                                            return;
                                        }
                                    } else {
                                        if (selectedImages.size() >= maxSelectCount) {
                                            AppUtils.showToast(pickerActivity, String.format("最多可以选择%d张图", maxSelectCount), Toast.LENGTH_SHORT);
                                            return;
                                        }
                                    }
                                    // The new badge number is the new size of the list, which is
                                    // this photo's place in the selection order.
                                    selectedImages.add(imageItem);
                                    selectStatusView.setText(""+ selectedImages.size());
                                    selectStatusView.setBackgroundResource(R.drawable.shape_100_lemon5);
                                }
                            }
                            /**
                             *  写笔记时的用户行为统计
                             */
                            if(pickType == 2){
                                // Sent with null parameters. It fires whenever the branch above
                                // finishes without returning early, even if nothing was added.
                                AppUtils.trackEvent(pickerActivity,"NOTE_PUBLISHING_RESOURCE_SELECTED", null);
                            }


                        } else {
                            // Nothing is selected yet, so no count check is made. A photo is added
                            // at once, and a video only after checkVideoLimits passes.
                            if (imageItem.mediaType == 1) {
                                selectedImages.add(imageItem);
                                selectStatusView.setText(""+ selectedImages.size());
                                selectStatusView.setBackgroundResource(R.drawable.shape_100_lemon5);
                            } else {
                                //视频视频长度、大小判断
                                if(checkVideoLimits(PickPhotoFragment.this,imageItem)){
                                    return;
                                }

                                selectedImages.add(imageItem);
                                // A video shows the checked icon instead of a number, since only
                                // one video can be selected.
                                selectStatusView.setBackgroundResource(R.drawable.icon_recipe_checked);
                                //视频最多可以选择1个，不判断数量

                            }
                            /**
                             *  写笔记时的用户行为统计
                             */
                            if(pickType == 2){
                                AppUtils.trackEvent(pickerActivity,"NOTE_PUBLISHING_RESOURCE_SELECTED", null);
                            }

                        }
                    }
                    // Runs after every toggle that did not return early, so the counts on both
                    // confirm buttons follow the selection.
                    updateConfirmButtons();
                }
            });
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }
                @Override
                public void onPageSelected(int i) {
                    // The page being left is stopped while currentIndex still points at it, and
                    // then the new page is recorded.
                    stopPreviewVideo();
                    currentIndex = i;
                    final ImageItem item = allImages.get(currentIndex);
                    // An item in selectedIds hides the badge and returns early, so none of the
                    // badge logic below runs for it. The confirm button is greyed only when
                    // nothing else is selected.
                    if (selectedIds != null){
                        if(selectedIds.contains(item.id)){
                            if(selectedImages.isEmpty()){
                                confirmPreviewButton.setBackgroundResource(R.drawable.shape_100_191919);
                            }
                            selectStatusView.setVisibility(View.INVISIBLE);
                            return;
                        }else{
                            selectStatusView.setVisibility(View.VISIBLE);
                            confirmPreviewButton.setBackgroundResource(R.drawable.shape_100_lemon5);
                        }
                    }
                    // With photos selected, the badge shows this item's 1-based order. With a
                    // video selected, it is highlighted only on that video's own page.
                    if(selectedImages.size()>0){
                        if(selectedImages.get(0).mediaType == 1){
                            boolean isChecked = false;
                            for(int j = 0;j<selectedImages.size();j++){
                                if(item.equals(selectedImages.get(j))){
                                    selectStatusView.setText(j+1+"");
                                    selectStatusView.setBackgroundResource(R.drawable.shape_100_lemon5);
                                    isChecked = true;
                                    break;
                                }
                            }
                            if(!isChecked){
                                selectStatusView.setBackgroundResource(R.drawable.icon_unselected_video_photo);
                                selectStatusView.setText("");
                            }
                        }else{
                            if(item.equals(selectedImages.get(0))){
                                selectStatusView.setBackgroundResource(R.drawable.shape_100_lemon5);
                            }else{
                                selectStatusView.setBackgroundResource(R.drawable.icon_unselected_video_photo);
                                selectStatusView.setText("");
                            }
                        }
                    }else{
                        // With no selection, every page shows the empty badge.
                        selectStatusView.setBackgroundResource(R.drawable.icon_unselected_video_photo);
                        selectStatusView.setText("");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        // These views may be missing from a layout. Later code checks bottomContainer and
        // confirmButton for null before using them.
        bottomContainer = root.findViewById(R.id.bottom_container);
        chooseCountView = (TextView) root.findViewById(R.id.choose_count);

        gridView = (GridView) root.findViewById(R.id.gridView);
        // previewContainer has to be set before onCreateView for the title view to be found.
        // Without it titleView stays null and the folder popup cannot be opened from the title.
        if (previewContainer != null) {
            titleView = (TextView) previewContainer.findViewById(R.id.tool_bar_title);
        }
        // Grid confirm. It does nothing with an empty selection or without a callback. Otherwise
        // it finishes the activity with the current list and records
        // IMAGE_PICKER_PICKING_CONFIRMED_IN_THUMB_MODE with the count.
        confirmButton = (TextView) root.findViewById(R.id.select_confirm);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if(selectedImages.isEmpty()){
                        return;
                    }
                    if (callback != null) {
                        ((PickPhotoActivity) callback).finishWithResult();

                        HashMap<String, String> eventParams = new HashMap<>();
                        if (pickType == 2){
                            eventParams.put("TYPE", "NOTE");
                        }else if (pickType == 1){
                            eventParams.put("TYPE", "RECIPE");
                        }
                        eventParams.put("VS", pickSource + "");
                        eventParams.put("COUNT", "" + selectedImages.size());
                        AppUtils.trackEvent(pickerActivity, "IMAGE_PICKER_PICKING_CONFIRMED_IN_THUMB_MODE", eventParams);
                    }
                }
            });
        }
        // The adapter reads allImages and the selection fields each time a cell is bound. It keeps
        // no copy of its own.
        gridAdapter = new GridAdapter();
        // The popup is sized to the whole screen: screenWidth wide and screenHeight tall.
        folderPopup = new ImageFolderPopupWindow(App.instance,
                LayoutInflater.from(App.instance).inflate(R.layout.v_list_image_dir_popuo_window, null),
                screenWidth, screenHeight * 1);
        // The view is usually created before onActivityCreated starts the loader. At that point
        // folders is empty and nothing is preselected; the check covers a view that is recreated
        // after data has loaded.
        if (folders != null && !folders.isEmpty()) {
            folderPopup.selectedFolders.put(folders.get(0).key, folders.get(0));
        }
        // The popup shares this list object, so the in-place updates in bindCursorData reach it.
        folderPopup.folders = folders;
        folderPopup.setOnDismissListener(new PopupDismissListener(this));
        folderPopup.listener = this;
        if (titleView != null) {
            // Opens the folder popup from the title. It does nothing when there are no folders,
            // when the popup is already showing, or while the preview is visible.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (folders == null || folders.isEmpty() || folderPopup.isShowing()) {
                        return;
                    }
                    boolean isPreviewing = previewLayout != null && previewLayout.getVisibility() == View.VISIBLE;
                    if (isPreviewing) {
                        return;
                    }
                    folderPopup.setAnimationStyle(R.style.Anim_ListImageDirPopupWindow);
                    // The popup is anchored under bottomContainer when it exists, and under the
                    // title otherwise.
                    if (bottomContainer != null) {
                        folderPopup.showAsDropDown(bottomContainer, 0, 0);
                    } else {
                        folderPopup.showAsDropDown(titleView, 0, 0);
                    }

                    if(pickerActivity != null){
                        WindowManager.LayoutParams params = pickerActivity.getWindow().getAttributes();
                        // Dims the whole activity window to 30% opacity while the popup is shown.
                        params.alpha = 0.3f;
                        pickerActivity.getWindow().setAttributes(params);
                    }
                }
            });
        }
        gridView.setAdapter(gridAdapter);
        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the placeholder makes onCreate load it again if this instance is created again.
        placeholderDrawable = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // currentVideoWidget never returns null, so this block always runs. Each call looks the
        // widget up again, and on a page that is not a video it returns a new detached widget.
        if(currentVideoWidget() != null){
            ShortNativeVideoPlayerWidget playerWidget = currentVideoWidget();
            playerWidget.hideHandler.removeCallbacks(playerWidget.hideRunnable);
            if(playerWidget.mediaPlayer != null){
                playerWidget.abandonAudioFocus();
                // Pausing keeps the playback position, so onResume can refresh the surface and
                // continue from the same frame.
                playerWidget.mediaPlayer.pause();
                playerWidget.updatePlayButtonIcon();
                playerWidget.completeView.setVisibility(View.VISIBLE);
                playerWidget.containerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults matches permissions by index, so each entry is sorted into granted or
        // denied.
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        // Granted and denied permissions are handled separately, so a mixed result can both
        // continue one flow and open a dialog for the other.
        if (!granted.isEmpty()) {
            handlePermissionGranted(requestCode, granted);
        }

        if (!denied.isEmpty()) {
            // The dialog is shown only when at least one denied permission no longer shows a
            // rationale. That is the case after the user chooses not to be asked again.
            boolean userRejected = false;
            for (String deniedPermission : denied) {
                boolean shouldShowRequestPermissionRationale;
                // A fragment is never an Activity, so the second branch is the one that runs. When
                // there is no host, it counts as no rationale.
                if ((Object) this instanceof Activity) {
                    shouldShowRequestPermissionRationale = ((Activity) (Object) this).shouldShowRequestPermissionRationale(deniedPermission);
                } else {
                    shouldShowRequestPermissionRationale = this.getHost() !=null && this.shouldShowRequestPermissionRationale(deniedPermission);
                }

                // 用户选择了不再询问
                if (!shouldShowRequestPermissionRationale) {
                    userRejected = true;
                    break;
                }
            }
            if (userRejected) {
                showPermissionDenied(requestCode, denied);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreates the video surface of the current page when the fragment comes back to the
        // front.
        if(currentVideoWidget() != null){
            currentVideoWidget().refreshSurface();
        }
        // confirmButton is null when the layout has no such button. updateConfirmButtons also
        // needs confirmPreviewButton, so this has no visible effect in single-select mode.
        if(confirmButton !=null ){
            updateConfirmButtons();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the buttons each time the fragment starts, since the selection may have
        // changed while it was stopped.
        if(multiSelect){
            updateConfirmButtons();
        }
    }

    public final void startLoader() {
        // Restarting, not reusing, loader 0: a fragment the system restored into the recreated
        // activity may already have started it with its own, default filter.
        pickerActivity.getLoaderManager().restartLoader(0, null, this);
    }

    public void handlePermissionGranted(int requestCode, List<String> granted) {
        // Copied so containsAll can test whether every storage permission is in the granted list.
        List<String> permissionList = new ArrayList<>(Arrays.asList(this.permissions));
        if (requestCode == cameraPermissionRequest) {
            // Both requests share cameraPermissionRequest. If CAMERA was granted, the camera
            // opens. Otherwise, if both storage permissions were granted, the media load starts.
            if (granted.contains(Manifest.permission.CAMERA)) {
                openCamera();
            } else if (granted.containsAll(permissionList)) {
                // 获取相册文件数据
                startLoader();
            }
        }
    }

    public void showPermissionDenied(int requestCode, List<String> denied) {
        // The dialogs carry cameraCaptureRequest and storagePermissionRequest, which onActivityResult checks on
        // return to re-test the permission and carry on.
        if (denied.contains(Manifest.permission.CAMERA) && this.getActivity() != null) {
            ((ImagePickerActivity) this.getActivity()).showPermissionDialog("打开相机权限即可拍摄照片", cameraCaptureRequest);
        }
        // Collections.disjoint returns false when the lists share an element, so any denied
        // storage permission opens the storage dialog. Both dialogs can appear for one result.
        if (!Collections.disjoint(denied, Arrays.asList(this.permissions)) && this.getActivity() != null) {
            ((ImagePickerActivity) this.getActivity()).showPermissionDialog("打开存储权限即可浏览照片", storagePermissionRequest);
        }
    }

    /**
     * 根据选择状态更新底部按钮和已选数量
     */
    public void updateConfirmButtons(){
        // Both buttons are needed, so the single-select layout, which has no confirmPreviewButton,
        // is never updated here.
        if(confirmPreviewButton != null && confirmButton != null){
            if(selectedImages.size()>0){
                confirmButton.setBackgroundResource(R.drawable.shape_100_lemon5);
                confirmPreviewButton.setBackgroundResource(R.drawable.shape_100_lemon5);
                confirmPreviewButton.setTextColor(getResources().getColor(R.color.high_text));
                confirmButton.setTextColor(getResources().getColor(R.color.high_text));
                // A video selection sets both button labels. A photo selection changes only the
                // count text to "selected N images".
                if(selectedImages.get(0).mediaType == 3){
                    confirmPreviewButton.setText("下一步");
                    confirmButton.setText("下一步");
                }else{
                    chooseCountView.setText("已选"+selectedImages.size()+"张图片");
                }

            }else{
                // With an empty selection, both buttons are greyed and reset, and the count text
                // returns to its default prompt.
                confirmButton.setBackgroundResource(R.drawable.shape_100_191919);
                confirmPreviewButton.setBackgroundResource(R.drawable.shape_100_191919);
                confirmPreviewButton.setTextColor(getResources().getColor(R.color.text_gray1));
                confirmButton.setTextColor(getResources().getColor(R.color.text_gray1));
                confirmPreviewButton.setText("下一步");
                confirmButton.setText("下一步");
                chooseCountView.setText("最多选择9张图片");

            }

        }
    }

    public void hidePreview(){

        // Reverses previewClickListener. The grid container comes back, and any playing video on
        // the current page is stopped before the slide-out.
        previewContainer.setVisibility(View.VISIBLE);
        stopPreviewVideo();

        // Slides from 0 to the layout width, so the preview leaves to the right over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0, previewLayout.getWidth(), 0, 0);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        previewLayout.startAnimation(animation);
        // The layout is made invisible straight away. A view with a running animation is still
        // drawn until the animation ends.
        previewLayout.setVisibility(View.INVISIBLE);
        // Re-renders the grid so that badges and masks show selections made in the preview.
        gridAdapter.notifyDataSetChanged();
        updateConfirmButtons();
    }

    /**
     * 检查视频的格式、时长和大小，不符合时提示并返回 true
     *
     * @param item    当前视频
     */
    public static boolean checkVideoLimits(PickPhotoFragment f, ImageItem item) {
        // Returns true after showing a toast when the item is rejected. It opens the file with
        // MediaExtractor, asks AppUtils.readMediaFormat for a status, and then checks duration and
        // size. An item whose mediaType is not 3 keeps videoSupport false and is reported as an
        // unsupported format.
        boolean videoSupport = false;
        FileInputStream fis = null;
        MediaExtractor mMediaExtractor = null;
        try {
            try {
                if (item.mediaType == 3) {
                    // The extractor reads from the file descriptor of an open stream. The finally
                    // block below releases the extractor and closes the stream on both success and
                    // failure.
                    fis = new FileInputStream(item.path);
                    FileDescriptor fd = fis.getFD();
                    mMediaExtractor = new MediaExtractor();
                    mMediaExtractor.setDataSource(fd);
                    // Only a status of -1 counts as a supported format here. Any other status, or
                    // any exception, is treated as unsupported.
                    videoSupport = AppUtils.readMediaFormat(mMediaExtractor).status == -1;
                }
            } catch (Exception err) {
                Logger.printError(err);
                videoSupport = false;
            } finally {
                if (mMediaExtractor != null)
                    mMediaExtractor.release();
                if (fis != null) {
                    try{
                        fis.close();
                    }catch (Exception closeError)
                    {
                        Logger.printError(closeError);
                    }
                }
            }
        } catch (Exception err) {
            Logger.logThrowable(err);
        }

        if (!videoSupport) {
            AppUtils.showToastWithType(f.getContext(), "视频格式不支持哦~", Toast.LENGTH_SHORT, 107);
            return true;
        } else {
            // Example: with maxDurationMinutes at 5 the limit is 300000 ms, so a 301000 ms video
            // is refused. The limit value is also shown in the toast.
            if (item.duration > 60 * f.maxDurationMinutes * 1000) {
                AppUtils.showToastWithType(f.getContext(), String.format("视频最长%d分钟哦", f.maxDurationMinutes), Toast.LENGTH_SHORT, 107);
                return true;
            } else if(item.duration < 3000){
                // Videos shorter than 3000 ms are refused. A video of exactly 3000 ms passes.
                AppUtils.showToastWithType(f.getContext(), "视频超过3秒才可上传哦", Toast.LENGTH_SHORT, 107);
                return true;
            } else if(item.size > 500 * 1024 * 1024){
                // 500 * 1024 * 1024 is 524288000 bytes, which still fits in an int, and it is
                // compared against the long size.
                AppUtils.showToastWithType(f.getContext(), "视频小500M才可上传哦", Toast.LENGTH_SHORT, 107);
                return true;
            }
        }

        return false;
    }
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rebuilt on each loader creation, so a changed mediaTypeFilter takes effect at the next
        // startLoader.
        if (this.mediaTypeFilter == 0) {
            currentSelection = imageSelection + " OR " + videoSelection;
        } else if (this.mediaTypeFilter == 2) {
            currentSelection = videoSelection;
        } else if (this.mediaTypeFilter == 1) {
            currentSelection = imageSelection;
        }
        if (id == 0) {
            // Queries the external files collection, which holds images and videos. The rows are
            // sorted by DATE_ADDED, newest first, and this order becomes the grid and folder
            // order.
            return new CursorLoader(pickerActivity,
                    MediaStore.Files.getContentUri("external"),
                    PROJECTION,
                     currentSelection,
                    null,
                    PROJECTION[2] + " DESC ");
        } else {
            // Only loader id 0 is supported; other ids return null.
            return null;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Each cursor the loader delivers, including later ones after media changes, is turned
        // into folders again.
        bindCursorData((Cursor) data);
    }

    /**
     * Nothing is released here, so the grid and folder lists keep the data from the last bind.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The resource must decode to a bitmap for the BitmapDrawable cast.
        super.onCreate(savedInstanceState);
        // The placeholder is loaded only once, and onDestroy clears it; the resource must be a bitmap for
        // this cast.
        if (placeholderDrawable == null) {
            //网格缩略图的占位图
            placeholderDrawable = (BitmapDrawable) App.instance.getResources().getDrawable(R.drawable.bg_pictures_no);
        }
    }

    //设置网格大小的条目
    public class GridAdapter extends BaseAdapter {

        /**
         * Example: ten items with the camera tile give eleven cells, and without the tile give
         * ten.
         */
        @Override
        public int getCount() {
            return showCameraTile ? allImages.size() + 1 : allImages.size();
        }

        /**
         * Position 0 is the camera tile when it is shown and has no item. Every other position is
         * shifted down by one to index allImages.
         */
        @Override
        public Object getItem(int position) {
            if (showCameraTile && position == 0) {
                return null;
            } else if (allImages.isEmpty()) {
                return null;
            } else if(showCameraTile){
                return allImages.get(position - 1);
            }else{
                return allImages.get(position);
            }
        }

        /**
         * The camera tile gets id -1, and media items get their index in allImages.
         */
        @Override
        public long getItemId(int position) {
            if (showCameraTile) {
                return position - 1;
            } else {
                return position;
            }
        }

        /**
         * With two view types, the grid recycles camera cells only as camera cells and media cells
         * only as media cells. getView can therefore trust the holder tag.
         */
        @Override
        public int getItemViewType(int position) {
            if (showCameraTile && position == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Binds a camera tile or a media cell. A media cell gets its thumbnail, its click
            // handlers for the current mode, and its badge, mask and video fields from the current
            // selection.
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.v_take_photo_item, parent, false);
                    // The click listener is attached only when the tile is first inflated. A
                    // recycled tile view keeps it.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With CAMERA already held, the camera opens at once. Otherwise only
                            // CAMERA is requested, and handlePermissionGranted opens the camera
                            // when it is granted.
                            if (PermissionRequester.hasPermissions(getContext(), new String[]{Manifest.permission.CAMERA})) {
                                openCamera();
                            } else {
                                PermissionRequester.requestPermissions(PickPhotoFragment.this, cameraPermissionRequest, new String[]{Manifest.permission.CAMERA});
                            }
                        }
                    });
                }

            } else {
                // Both view types count the camera tile in their positions, so this lookup returns
                // the shifted item.
                final ImageItem item = (ImageItem) getItem(position);
                GridItemHolder holder;

                if (convertView == null) {
                    convertView = LayoutInflater.from(pickerActivity)
                            .inflate(R.layout.v_pick_photo_grid_item, parent, false);
                    holder = new GridItemHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (GridItemHolder) convertView.getTag();
                }
                try {
                    // Recycled cells are rebound to a new item each time, so every field below is
                    // reset or set again on each call.
                    holder.item = item;
                    try {
                        // Loads the thumbnail centre-cropped with rounded corners, using the
                        // shared cross-fade from ImageLoader and the placeholder. A loading error
                        // is logged and the rest of the cell is still bound.
                        com.bumptech.glide.request.BaseRequestOptions request = com.bumptech.glide.Glide.with(App.instance).load(item.path);
                        com.bumptech.glide.RequestBuilder centerCropRequest = (com.bumptech.glide.RequestBuilder) request.centerCrop();
                        com.bumptech.glide.request.transition.DrawableCrossFadeFactory transitionFactory = ImageLoader.transitionFactory;
                        com.bumptech.glide.TransitionOptions transitionOptions = com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(transitionFactory);
                        com.bumptech.glide.request.BaseRequestOptions transitionRequest = centerCropRequest.transition(transitionOptions);
                        // 居中裁剪并加圆角
                        com.bumptech.glide.load.Transformation[] transformations = {new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(pickerActivity.getResources().getDimensionPixelSize(R.dimen.radius_4))};
                        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) transitionRequest.transform(new com.bumptech.glide.load.MultiTransformation(transformations)))
                                .placeholder(placeholderDrawable)).into(holder.thumbnail);
                    } catch (Exception e) {
                        Logger.printError(e);
                    }

                    // The GIF badge is decided by the file extension of the path, without regard
                    // to case.
                    if ("GIF".equalsIgnoreCase(AppUtils.getFileExtension(item.path))) {
                        holder.gifBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.gifBadge.setVisibility(View.GONE);
                    }
                    // All three views are tagged with the allImages index as a Long. The listeners
                    // convert the tag through its string form, for example 3L to "3" to 3.
                    holder.selectStatus.setTag(Long.valueOf(showCameraTile ? position - 1 : position));
                    holder.selectContainer.setTag(Long.valueOf(showCameraTile ? position - 1 : position));
                    holder.thumbnail.setTag(Long.valueOf(showCameraTile ? position - 1 : position));

                    // Multi-select: tapping the thumbnail opens the preview, and the select area
                    // toggles. Single-select hides the select area, and tapping the thumbnail
                    // selects.
                    if(multiSelect){
                        holder.selectContainer.setVisibility(View.VISIBLE);
                        holder.thumbnail.setOnClickListener(previewClickListener);
                        holder.selectContainer.setOnClickListener(selectClickListener);
                    }else{
                        holder.thumbnail.setOnClickListener(selectClickListener);
                        holder.selectContainer.setVisibility(View.INVISIBLE);
                    }
                    /**默认全部隐藏*/
                    holder.imageMask.setVisibility(View.GONE);//设置默认mask见不着
                    // The mask explains why a cell cannot be picked. It shows the mixing message
                    // by default, or the two-videos message when a video is selected and this cell
                    // is also a video.
                    holder.imageMask.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //不允许同时选择
                            String message = "不支持同时上传视频和图片哦";
                            // The mask is only visible while something is selected, so
                            // selectedImages.get(0) has an element whenever this runs without
                            // selectedIds.
                            if(selectedIds.size() <= 0 && selectedImages.get(0).mediaType != 1){
                                if(item.mediaType == 3){
                                    message = "不可同时选择两个视频";
                                }
                            }
                            AppUtils.showToast(pickerActivity, message, Toast.LENGTH_SHORT);

                        }
                    });
                    //判断“移除”的条件
                    if (selectedImages.size() > 0 || selectedIds.size() > 0) {
                        // 如果含有视频，最多一个
                        if (selectedIds.size() <= 0 && !(selectedImages.get(0).mediaType == 1)) {
                            // With a video selected and no selectedIds, every photo and every
                            // other video is masked and cannot be tapped. Only the selected video
                            // shows the checked icon.
                            if (selectedImages.get(0).mediaType == 3 ){
                                if(holder.item.mediaType == 1){
                                    holder.imageMask.setVisibility(View.VISIBLE);
                                    holder.selectContainer.setVisibility(View.INVISIBLE);
                                    holder.thumbnail.setOnClickListener(null);
                                } else if(holder.item.mediaType == 3){
                                    //视频类型
                                    if(selectedImages.get(0).equals(holder.item)){
                                        //相等，显示
                                        holder.selectStatus.setBackgroundResource(R.drawable.icon_recipe_checked);
                                        holder.selectedIcon.setVisibility(View.VISIBLE);
                                    }else{
                                        holder.imageMask.setVisibility(View.VISIBLE);
                                        holder.selectContainer.setVisibility(View.INVISIBLE);
                                        holder.thumbnail.setOnClickListener(null);
                                    }

                                }
                            }
                        } else {
                            // With photos selected, or with selectedIds, videos are masked. Photos
                            // show their 1-based order from indexOf, or the empty badge when they
                            // are not selected.
                            if (holder.item.mediaType == 3) {
                                holder.imageMask.setVisibility(View.VISIBLE);
                                holder.selectContainer.setVisibility(View.INVISIBLE);
                                holder.thumbnail.setOnClickListener(null);
                            } else if (holder.item.mediaType == 1) {
                                //图片
                                int index = selectedImages.indexOf(holder.item);
                                // indexOf returns -1 when the photo is not selected. Example: the
                                // second photo picked has index 1 and shows "2".
                                if(index == -1){
                                    holder.selectStatus.setBackgroundResource(R.drawable.icon_unselected_video_photo);
                                    holder.selectedIcon.setVisibility(View.GONE);
                                    holder.selectStatus.setText("");
                                }else{
                                    holder.selectStatus.setBackgroundResource(R.drawable.shape_100_lemon5);
                                    holder.selectedIcon.setVisibility(View.VISIBLE);
                                    holder.selectStatus.setText("" + (index + 1));
                                }
                            }
                        }
                    } else {
                        // With nothing selected, every cell shows the empty badge and no check
                        // icon.
                        holder.selectStatus.setBackgroundResource(R.drawable.icon_unselected_video_photo);
                        holder.selectedIcon.setVisibility(View.GONE);
                        holder.selectStatus.setText("");
                    }
                    // Items in selectedIds are always masked, and their mask click is removed as
                    // well, so tapping them does nothing at all.
                    if(selectedIds.contains(holder.item.id)){
                        holder.imageMask.setVisibility(View.VISIBLE);
                        holder.selectContainer.setVisibility(View.INVISIBLE);
                        holder.thumbnail.setOnClickListener(null);
                        holder.imageMask.setOnClickListener(null);
                    }else{
                        // A colour filter of 0 clears any tint a recycled view may still carry.
                        holder.thumbnail.setColorFilter(0);

                    }


                    // Photos hide the play icon and duration. Videos show them, with the duration
                    // formatted from milliseconds.
                    if (holder.item.mediaType == 1) {
                        holder.videoPlayIcon.setVisibility(View.GONE);
                        holder.videoTime.setVisibility(View.GONE);
                    } else if (holder.item.mediaType == 3) {
                        holder.videoPlayIcon.setVisibility(View.VISIBLE);
                        holder.videoTime.setVisibility(View.VISIBLE);
                        holder.videoTime.setText(AppUtils.formatDuration(holder.item.duration));
                    }


                } catch (Exception | Error e) {
                    // Catching Error as well as Exception means one cell that fails to bind is
                    // logged, and the empty or partly bound view is returned instead of stopping
                    // the list.
                    Logger.printError(e);
                }
            }
            return convertView;
        }
    }

    /**
     * A row whose captured view HideViewRunnable hides.
     */
    public static class FolderHolder {
        public Captured captured;

        public static class Captured {
            public View view;
        }
    }

    /**
     * Caches the views of one grid cell so recycled cells skip findViewById. item is the ImageItem
     * last bound to the cell and is reassigned on every getView.
     */
    public static class GridItemHolder {
        public ImageItem item;
        public ImageView thumbnail, gifBadge, videoPlayIcon;
        public TextView selectStatus;
        public View selectContainer, imageMask, selectedIcon;
        public TextView videoTime;

        public GridItemHolder(View convertView) {
            thumbnail = (ImageView) convertView.findViewById(R.id.image);
            gifBadge = (ImageView) convertView.findViewById(R.id.iv_gif);
            selectStatus = (TextView) convertView.findViewById(R.id.select_status);
            selectContainer = convertView.findViewById(R.id.select_container);
            videoPlayIcon = (ImageView) convertView.findViewById(R.id.iv_video_play);
            videoTime = (TextView) convertView.findViewById(R.id.tv_video_time);
            imageMask = convertView.findViewById(R.id.image_mask);
            selectedIcon = convertView.findViewById(R.id.img_select);
        }
    }


    /**
     * Builds one full-screen page for each entry in allImages. A photo becomes a black-backed
     * ImageView, and a video becomes an inflated player layout tagged with its item.
     */
    public class PreviewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        public PreviewPagerAdapter() {
        }

        @Override
        public int getCount() {
            // Counts every item in allImages, so pager positions match allImages indexes with no
            // camera-tile offset.
            return allImages == null ? 0 : allImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageItem item = allImages.get(position);
            if (item.mediaType == 1) {
                // Photo pages use fitCenter over a black background, so the whole image shows at
                // any aspect ratio.
                ImageView view = new ImageView(pickerActivity);
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setBackgroundColor(Color.BLACK);
                try {
                    com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(App.instance).load(item.path);
                    com.bumptech.glide.request.transition.DrawableCrossFadeFactory transitionFactory = ImageLoader.transitionFactory;
                    com.bumptech.glide.TransitionOptions transitionOptions = com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(transitionFactory);
                    com.bumptech.glide.request.BaseRequestOptions transitionRequest = request.transition(transitionOptions);
                    com.bumptech.glide.request.BaseRequestOptions fitCenterRequest = transitionRequest.fitCenter();
                    ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) fitCenterRequest).placeholder(R.drawable.default_image_0)).into(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The view is added to the container and returned as the page object, which
                // isViewFromObject compares by identity.
                container.addView(view);
                return view;
            }
            // A video page: the play overlay starts playback, the cover is loaded from the video
            // file, and the widget gets a blurred backdrop and the duration.
            if (item.mediaType == 3) {
                LayoutInflater inflater = getLayoutInflater();
                if (inflater == null) {
                    inflater = getLayoutInflater();
                }
                View view = inflater.inflate(R.layout.v_native_video_player, null);
                // PreviewHolder gives the widget its cover ImageView before anything is loaded
                // into it.
                final PreviewHolder holder = new PreviewHolder(view);
                holder.videoWidget.setVisibility(View.VISIBLE);
                // Adds a 4 dp bottom margin to the player container, converted to pixels.
                int marginBottom = AppUtils.dp2px(4.0f);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.videoWidget.containerView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, marginBottom);
                holder.videoWidget.containerView.setLayoutParams(layoutParams);
                holder.playIcon.setVisibility(View.VISIBLE);
                // Tapping the overlay hides it and plays the file at item.path. stopPreviewVideo
                // shows the overlay again when the page is left.
                holder.playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.playIcon.setVisibility(View.GONE);
                        holder.videoWidget.playVideo(item.path);
                    }
                });
                holder.videoWidget.containerView.setVisibility(View.VISIBLE);
                holder.videoWidget.setVideoStateCallback(new app.main.core.ui.photopicker.VideoStateAdapter(view, holder.coverImage) {
                });
                try {
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(App.instance)
                            .load(item.path)
                            .listener(new com.bumptech.glide.request.RequestListener() {
                                @Override
                                public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

                                    // Same rule as in stopPreviewVideo: wider-than-tall frames use
                                    // FIT_CENTER, and other frames use CENTER_CROP.
                                    Drawable drawable = (Drawable) resource;
                                    // 横图完整显示，竖图裁剪铺满
                                    if (drawable != null) {
                                        if (drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight()) {
                                            holder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        } else {
                                            holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        }
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException error, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .placeholder(R.drawable.bg_shape_black))
                            .into(holder.coverImage);
                    // Glide decodes a frame from the video path. The frame is centre-cropped and
                    // blurred into the widget's own cover image, separate from the cover ImageView
                    // above.
                    com.bumptech.glide.request.BaseRequestOptions backgroundRequest = com.bumptech.glide.Glide.with(App.instance).load(item.path);
                    com.bumptech.glide.load.Transformation[] transformations = {new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new jp.wasabeef.glide.transformations.BlurTransformation()};
                    ((com.bumptech.glide.RequestBuilder) backgroundRequest.transform(new com.bumptech.glide.load.MultiTransformation(transformations)))
                            .into(holder.videoWidget.coverImage);
                    // Shows the clip length from the item's millisecond duration.
                    holder.videoWidget.durationText.setText(AppUtils.formatDuration(item.duration));
                } catch (Exception e) {
                    Logger.printError(e);
                }
                // The item tag marks this as a video page. stopPreviewVideo returns early for a
                // page without it, and reads the item from it to reload the cover.
                view.setTag(item);
                container.addView(view);
                return view;
            }

            // Items that are neither photos nor videos get no page view.
            return null;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // stopPreviewVideo and currentVideoWidget read this view.
            // The pager calls this for the new page before onPageSelected: the page being left
            // (still currentIndex) is stopped here, while currentPreviewView still points at it.
            if (currentPreviewView != object) {
                stopPreviewVideo();
            }
            currentPreviewView = (View) object; //记住当前显示的那个
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed from the container as soon as they leave the offscreen limit, and
            // instantiateItem builds them again when they return.
            container.removeView((View) object);

        }

        @Override
        public int getItemPosition(Object object) {
            // 位置无效，让页面每次都重建
            return POSITION_NONE;
        }

        /**
         * instantiateItem returns the page view itself, so identity is the match.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        /**
         * Links one video page's views. coverImage is created here rather than inflated, and is
         * handed to the widget, where stopPreviewVideo reads it back through getImageFont.
         */
        public class PreviewHolder {
            public ShortNativeVideoPlayerWidget videoWidget;
            public ImageView coverImage;
            public FrameLayout playIcon;

            public PreviewHolder(View view) {
                videoWidget = (ShortNativeVideoPlayerWidget) view.findViewById(R.id.short_video_widget);
                coverImage = new ImageView(pickerActivity);
                videoWidget.setImageFont(coverImage);
                // The play overlay is looked up on the page root. stopPreviewVideo finds it there
                // by the same id.
                playIcon = (FrameLayout) view.findViewById(R.id.fl_play_video_icon);

            }
        }
    }

}

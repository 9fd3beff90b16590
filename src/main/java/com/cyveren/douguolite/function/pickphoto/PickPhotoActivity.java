/*
 * Hosts a PickPhotoFragment and passes its selection back to the caller. onCreate styles the
 * status bar and reads the picker limits and flags, either from intent extras or, after
 * recreation, from the bundle written by onSaveInstanceState. It also fixes the camera output
 * path. addPickerFragment then copies that configuration into the fragment and shares the
 * activity's image lists with it. The selection returns through finishWithResult as ImageItem
 * extras, and a camera capture arriving under request code 10001 is registered with MediaStore and
 * appended to the selection. Back presses close the fragment's preview, then its folder popup,
 * before leaving.
 */
package com.cyveren.douguolite.function.pickphoto;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.photopicker.PickPhotoFragment;
import app.ui.image.ImagePickerActivity;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.ImageItem;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import e.g.a.util.Logger;

import java.util.ArrayList;

public class PickPhotoActivity extends ImagePickerActivity implements  PickPhotoFragment.PickerCallback{
    /**
     * Created on the first addPickerFragment call; later calls apply the settings again to the
     * same instance.
     */
    public PickPhotoFragment pickerFragment;

    // 所有待选择的图片的列表
    public ArrayList<ImageItem> allImages = new ArrayList<>();
    // 已选择的图片列表
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();
    // 列表已选择的图片id列表
    public ArrayList<String> selectedIds = new ArrayList<>();
    // 可以选择的图片的最大数目
    public int selectItemSize = 1;
    // 选择不同图片的最大数目
    public int maxSelectTotalSize = 0;
    // 是否选择图片列表后就直接关闭Activity
    public boolean finishImmediatelyOnChoice = true;
    // 用户选择的图片数量
    public int selectPhotoCount = 0;
    // 展示的媒体类型
    public int mediaType = 1;
    // 视频允许选择的（单个）视频的最大时长
    public int maxVideoTime = 10;
    // 图片添加入口
    public int uploadEntryType = -1;
    // 是否显示相机
    public boolean showCamera;
    // 是否允许多选
    public boolean multiSelect;

    /**
     * The outcome depends on the selection size, finishImmediatelyOnChoice and the mediaType of
     * the first item only.
     */
    public void finishWithResult() {
        if (null != selectedImages) {
            String[] array = new String[selectedImages.size()];
            for (int i = 0; i < selectedImages.size(); i++) {
                array[i] = selectedImages.get(i).path;
            }
            // For an empty selection, result code 1 (RESULT_FIRST_USER) is set only when
            // finishImmediatelyOnChoice is false, and the activity then finishes.
            if (array.length <= 0) {
                if (!finishImmediatelyOnChoice)
                    setResult(1);
            } else if (selectedImages.get(0).mediaType != 3) {
                // With finishImmediatelyOnChoice false, a non-empty selection returns early and
                // the activity stays open.
                if (!finishImmediatelyOnChoice)
                    return;
                Intent intent = new Intent();
                intent.putExtra("SELECTED_IMAGES", selectedImages);
                intent.putExtra("SELECT_ITEM_SIZE", selectItemSize);
                intent.putExtra("MULTI_SELECT", multiSelect);
                setResult(RESULT_OK, intent);
            }
            // Reached for an empty selection, after a delivered result, or when the first item's
            // mediaType is 3; in the last case the activity finishes without a result set here.
            finish();
        }
    }

    public void addPickerFragment() {
        if (pickerFragment == null) {
            pickerFragment = new PickPhotoFragment();
            FrameLayout previewContainer = (FrameLayout) findViewById(R.id.tool_bar);
            previewContainer.setVisibility(View.VISIBLE);
            pickerFragment.previewContainer = previewContainer;
        }
        // Clamps to the range 1 to 9: 0 or a negative value gives 1, 5 stays 5, and 12 gives 9.
        pickerFragment.maxSelectCount = selectItemSize >= 1 ? selectItemSize > 9 ? 9 : selectItemSize : 1;
        pickerFragment.maxTotalCount = maxSelectTotalSize;
        // The fragment gets the activity's own list objects, not copies, so additions made through
        // either reference are visible to both.
        pickerFragment.allImages = allImages;
        pickerFragment.selectedImages = selectedImages;
        pickerFragment.allFolderSelected = showCamera;
        pickerFragment.multiSelect = multiSelect;
        pickerFragment.mediaTypeFilter = mediaType;
        pickerFragment.maxDurationMinutes = maxVideoTime;
        pickerFragment.pickType = uploadEntryType;
        pickerFragment.pickSource = 0;
        // getStringArrayListExtra and getStringArrayList return null when the key is absent; the
        // fragment's own value is then left unchanged.
        if (selectedIds != null)
            pickerFragment.selectedIds = selectedIds;
        pickerFragment.callback = this;
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransition = fragmentManager.beginTransaction();
        // replace removes any fragment already in root_fragment before adding this one.
        fragmentTransition.replace(R.id.root_fragment, pickerFragment);
        fragmentTransition.commit();
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer: an open preview first, then a showing folder popup, and
        // only then does the activity finish.
        if (pickerFragment != null && pickerFragment.previewLayout != null && pickerFragment.previewLayout.getVisibility() == View.VISIBLE) {
            pickerFragment.hidePreview();
        } else if (pickerFragment != null && pickerFragment.folderPopup != null && pickerFragment.folderPopup.isShowing()) {
            pickerFragment.folderPopup.dismiss();
        } else {
            // Sets result code 1 only when finishImmediatelyOnChoice is false; otherwise the
            // default result stands.
            if (!finishImmediatelyOnChoice)
                setResult(1);
            super.onBackPressed();
        }
    }

    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_pick_photo);
        Window window = activity.getWindow();
        // Swapping the translucent flag for system-bar background drawing lets setStatusBarColor
        // take effect, and setSystemUiVisibility(0) clears any light-status-bar or fullscreen
        // flags.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.background_black));
        window.getDecorView().setSystemUiVisibility(0);
        // The content root is told not to fit system windows, and insets are dispatched again so
        // the change applies.
        View rootView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(rootView);
        }
        // Only the keys saved in onSaveInstanceState are restored. After recreation,
        // selectPhotoCount falls back to 0.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            selectItemSize = intent.getIntExtra("SELECT_ITEM_SIZE", 1);
            maxSelectTotalSize = intent.getIntExtra("MAX_SELECT_TOTAL_SIZE", 0);
            showCamera = intent.getBooleanExtra("SHOW_CAMERA", true);
            multiSelect = intent.getBooleanExtra("MULTI_SELECT", true);
            finishImmediatelyOnChoice = intent.getBooleanExtra("FINISH_CHOICE_IMMEDIATE_CLOSE", true);
            // May be null when the caller passed no id list.
            selectedIds = intent.getStringArrayListExtra("SELECTED_ITEMS_ID");
            selectPhotoCount = intent.getIntExtra("SELECT_PHOTO_COUNT", 0);
            mediaType = intent.getIntExtra("MEDIA_TYPE", 1);
            maxVideoTime = intent.getIntExtra("MAX_VIDEO_TIME", 10);
            uploadEntryType = intent.getIntExtra("UPLOAD_ENTRY_TYPE", -1);
        } else {
            selectItemSize = savedInstanceState.getInt("SELECT_ITEM_SIZE", 1);
            maxSelectTotalSize = savedInstanceState.getInt("MAX_SELECT_TOTAL_SIZE", 0);
            showCamera = savedInstanceState.getBoolean("SHOW_CAMERA", true);
            multiSelect = savedInstanceState.getBoolean("MULTI_SELECT", true);
            finishImmediatelyOnChoice = savedInstanceState.getBoolean("FINISH_CHOICE_IMMEDIATE_CLOSE", true);
            selectedIds = savedInstanceState.getStringArrayList("SELECTED_ITEMS_ID");
            mediaType = savedInstanceState.getInt("MEDIA_TYPE", 1);
            maxVideoTime = savedInstanceState.getInt("MAX_VIDEO_TIME", 10);
            uploadEntryType = savedInstanceState.getInt("UPLOAD_ENTRY_TYPE", -1);
        }
        // This is the path that onActivityResult records for request 10001. A recreated activity
        // keeps the path the camera was given.
        outputPath = savedInstanceState == null ? newImagePath() : savedInstanceState.getString("OUTPUT_PATH");
        // Must run after the configuration fields above are set, since it copies them into the
        // fragment.
        addPickerFragment();

        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            // A cancelled capture leaves the selection untouched.
            if (resultCode != RESULT_OK)
                return;
            try {
                // Inserting the path under _data into the external images table makes the capture
                // visible to media queries. A failure is only logged, and the item is still added.
                ContentValues values = new ContentValues(1);
                values.put("_data", outputPath);
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                Logger.printError(e);
            }
            Intent intent = new Intent();
            ImageItem item = new ImageItem();
            item.path = outputPath;
            selectedImages.add(item);
            // With finishImmediatelyOnChoice false, the capture is added to selectedImages but the
            // activity stays open without a result.
            if (finishImmediatelyOnChoice) {
                intent.putExtra("SELECTED_IMAGES", selectedImages);
                intent.putExtra("SELECT_ITEM_SIZE", selectItemSize);
                intent.putExtra("MULTI_SELECT", multiSelect);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // Other request codes go to the fragment, which is null until addPickerFragment runs.
            if (pickerFragment != null)
                pickerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Key names must match those read back in onCreate; SELECT_PHOTO_COUNT is not written, and
        // neither allImages nor selectedImages is saved.
        outState.putInt("SELECT_ITEM_SIZE", selectItemSize);
        outState.putInt("MAX_SELECT_TOTAL_SIZE", maxSelectTotalSize);
        outState.putBoolean("SHOW_CAMERA", showCamera);
        outState.putBoolean("MULTI_SELECT", multiSelect);
        outState.putBoolean("FINISH_CHOICE_IMMEDIATE_CLOSE", finishImmediatelyOnChoice);
        outState.putStringArrayList("SELECTED_ITEMS_ID", selectedIds);
        outState.putInt("MEDIA_TYPE", mediaType);
        outState.putInt("MAX_VIDEO_TIME", maxVideoTime);
        outState.putInt("UPLOAD_ENTRY_TYPE", uploadEntryType);
        outState.putString("OUTPUT_PATH", outputPath);
    }
}

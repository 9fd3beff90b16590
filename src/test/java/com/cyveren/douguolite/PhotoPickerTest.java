/*
 * Drives PickPhotoActivity and its PickPhotoFragment over FakeMediaStore, which is installed
 * before each test. The tests cover asking for, refusing and granting storage; the folder list;
 * the preview pager and camera capture; the size and count limits; and mixing images with videos.
 * They also cover video preview, restoring after recreation, and the multi-select result handed to
 * an ImagePickerActivity subclass. pickerIntent builds the launch extras, openPicker and
 * openLoaded start the screen, and cell asks the grid adapter for a fresh view, so a cell's state
 * is read the way the adapter would draw it.
 */
package com.cyveren.douguolite;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyveren.douguolite.data.bean.ImageItem;
import com.cyveren.douguolite.function.pickphoto.PickPhotoActivity;
import com.cyveren.douguolite.function.pickphoto.ShortNativeVideoPlayerWidget;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.photopicker.PickPhotoFragment;
import app.photopicker.PickedPhoto;
import app.ui.image.ImagePickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoPickerTest extends AppTestBase {
    /**
     * Both storage permissions, granted together by openLoaded and by the test that refuses and
     * then grants them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void media() {
        FakeMediaStore.install();
    }

    /**
     * Nine is the per-pick limit. MEDIA_TYPE 1 and 0 produce the selections "media_type=1" and
     * "media_type=1 OR media_type=3" checked below.
     */
    private static Intent pickerIntent(boolean multi, int mediaType) {
        return new Intent(RuntimeEnvironment.getApplication(), PickPhotoActivity.class)
                .putExtra("SELECT_ITEM_SIZE", 9).putExtra("MULTI_SELECT", multi).putExtra("MEDIA_TYPE", mediaType);
    }

    private static PickPhotoActivity openPicker(Intent intent) {
        PickPhotoActivity picker = Robolectric.buildActivity(PickPhotoActivity.class, intent).setup().get();
        // Idles so the work posted during setup runs before the caller looks at the fragment.
        idle();
        return picker;
    }

    /** Storage already granted: the grid loads at once. */
    private static PickPhotoActivity openLoaded(Intent intent, int count) throws InterruptedException {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        PickPhotoActivity picker = openPicker(intent);
        // Waits until exactly count items are loaded; callers pass the number of FakeMediaStore
        // entries that match the media type.
        assertTrue(waitUntil(() -> picker.pickerFragment.allImages.size() == count));
        return picker;
    }

    private static String dialogMessage() {
        idle();
        // Idles first so the latest dialog is shown before its message view is read.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static View cell(PickPhotoFragment f, int position) {
        // Passing null as convertView makes the adapter inflate a new cell on each call. When all
        // images are shown, position 0 is the camera tile, so media start at position 1.
        GridView grid = f.gridView;
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void storageAskedThenFoldersPreviewAndCamera() throws Exception {
        FakeMediaStore.add(1, "Camera", 2000, 0);
        FakeMediaStore.add(1, "Camera", 2000, 0);
        String screenshot = FakeMediaStore.add(1, "Screenshots", 2000, 0);
        PickPhotoActivity picker = openPicker(pickerIntent(true, 1));
        PickPhotoFragment f = picker.pickerFragment;
        answerPermissions(picker, true);
        assertTrue(waitUntil(() -> f.allImages.size() == 3));
        assertEquals("media_type=1", FakeMediaStore.selections.get(0));
        // Three images plus the camera tile: 3 + 1 = 4 cells.
        assertEquals(4, f.gridView.getAdapter().getCount()); // camera tile first

        // folders: title opens the dimmed drop-down list; picking one reloads the grid and closes it
        f.titleView.performClick();
        assertTrue(f.folderPopup.isShowing());
        // Opening the folder list dims the window to alpha 0.3, and closing it restores 1.
        assertEquals(0.3f, picker.getWindow().getAttributes().alpha, 0.01f);
        ListView list = f.folderPopup.listView;
        // Row 0 is the all-images entry, which the test picks again later to leave the folder.
        View row = list.getAdapter().getView(1, null, list); // newest folder first
        assertEquals("Screenshots", ((TextView) row.findViewById(R.id.dir_item_name)).getText().toString());
        assertEquals("1张", ((TextView) row.findViewById(R.id.dir_item_count)).getText().toString());
        list.performItemClick(row, 1, 0);
        idle();
        // Inside a folder the grid has no camera tile: one image gives one cell.
        assertEquals(1, f.gridView.getAdapter().getCount());
        assertEquals(screenshot, f.allImages.get(0).path);
        assertEquals("Screenshots", f.titleView.getText().toString());
        assertFalse(f.folderPopup.isShowing());
        assertEquals(1f, picker.getWindow().getAttributes().alpha, 0.01f);

        // preview: thumbnail opens the pager, the badge selects, back returns to the grid
        cell(f, 0).findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, f.previewLayout.getVisibility());
        f.selectStatusView.performClick();
        // The badge shows the selection order number, here 1.
        assertEquals("1", f.selectStatusView.getText().toString());
        picker.onBackPressed();
        assertEquals(View.INVISIBLE, f.previewLayout.getVisibility());
        assertEquals("已选1张图片", f.chooseCountView.getText().toString());

        // camera: back to all images, the tile asks for the camera, then captures into a FileProvider uri
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        cell(f, 0).performClick();
        // The camera permission is answered before the capture intent starts. 10001 is the same
        // request code the restore test passes to onActivityResult.
        answerPermissions(picker, true);
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        assertEquals(10001, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra("output");
        assertEquals("com.cyveren.douguolite.fileProvider", output.getAuthority());
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // A successful capture inserts outputPath into the media store, finishes the picker and
        // returns the earlier pick first and the new photo second.
        assertEquals(picker.outputPath, FakeMediaStore.inserted.get(0).getAsString("_data"));
        assertTrue(picker.isFinishing());
        ArrayList<ImageItem> picked = (ArrayList<ImageItem>) shadowOf(picker).getResultIntent().getSerializableExtra("SELECTED_IMAGES");
        assertEquals(screenshot, picked.get(0).path);
        assertEquals(picker.outputPath, picked.get(1).path);
    }

    @Test
    public void storageRefusedForGoodOffersSettingsAndLoadsOnReturn() throws Exception {
        FakeMediaStore.add(1, "Camera", 2000, 0);
        PickPhotoActivity picker = openPicker(pickerIntent(false, 1));
        answerPermissions(picker, false); // no rationale left: "don't ask again"
        assertEquals("打开存储权限即可浏览照片", dialogMessage());
        assertTrue(picker.pickerFragment.allImages.isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:" + picker.getPackageName(), settings.intent.getDataString());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(picker).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(waitUntil(() -> picker.pickerFragment.allImages.size() == 1));
    }

    @Test
    public void gifOverNineMegabytesIsRefused() throws Exception {
        // 10 * 1024 * 1024 bytes is 10 M, over the 9.0 M in the message. Position 1 below is the
        // first media cell after the camera tile.
        FakeMediaStore.add(1, "Camera", 10L * 1024 * 1024, 0, ".gif");
        PickPhotoActivity picker = openLoaded(pickerIntent(false, 1), 1);
        cell(picker.pickerFragment, 1).findViewById(R.id.image).performClick();
        assertEquals("图片大小不能够超过9.0M，请压缩后再上传！", dialogMessage());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void earlierPicksAreMaskedAndCountTowardTheTotal() throws Exception {
        FakeMediaStore.add(1, "Camera", 2000, 0); // id 100, picked before
        FakeMediaStore.add(1, "Camera", 2000, 0);
        FakeMediaStore.add(1, "Camera", 2000, 0);
        // The earlier pick counts toward MAX_SELECT_TOTAL_SIZE 2, so only one more can be chosen.
        // The listing is newest first, so that earlier pick is the masked last cell, position 3.
        Intent intent = pickerIntent(true, 1).putExtra("MAX_SELECT_TOTAL_SIZE", 2)
                .putStringArrayListExtra("SELECTED_ITEMS_ID", new ArrayList<>(java.util.Collections.singletonList("100")));
        PickPhotoFragment f = openLoaded(intent, 3).pickerFragment;
        assertEquals(View.VISIBLE, cell(f, 3).findViewById(R.id.image_mask).getVisibility());
        cell(f, 1).findViewById(R.id.select_container).performClick();
        assertEquals(1, f.selectedImages.size());
        Thread.sleep(600); // the cells' click debounce
        cell(f, 2).findViewById(R.id.select_container).performClick();
        assertEquals(1, f.selectedImages.size());
        assertEquals("最多可以选择2张图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectedImageMasksVideos() throws Exception {
        FakeMediaStore.add(3, "Camera", 5000, 10000);
        FakeMediaStore.add(1, "Camera", 2000, 0);
        // Newest first again: cell 1 is the image and cell 2 the video.
        PickPhotoFragment f = openLoaded(pickerIntent(true, 0), 2).pickerFragment;
        assertEquals("media_type=1 OR media_type=3", FakeMediaStore.selections.get(0));
        cell(f, 1).findViewById(R.id.select_container).performClick();
        assertEquals("已选1张图片", f.chooseCountView.getText().toString());
        View video = cell(f, 2);
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_video_play).getVisibility());
        // Once an image is picked, videos are masked, and tapping the mask only shows a toast.
        assertEquals(View.VISIBLE, video.findViewById(R.id.image_mask).getVisibility());
        video.findViewById(R.id.image_mask).performClick();
        assertEquals("不支持同时上传视频和图片哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPreviewPlaysAndStopsWhenThePageIsLeft() throws Exception {
        // A duration of 65000 ms is shown as "01:05" (65 s = 1 min 5 s).
        String video = FakeMediaStore.add(3, "Camera", 5000, 65000);
        FakeMediaStore.add(1, "Camera", 2000, 0);
        PickPhotoActivity picker = openLoaded(pickerIntent(true, 0), 2);
        PickPhotoFragment f = picker.pickerFragment;
        cell(f, 2).findViewById(R.id.image).performClick();
        waitUntil(() -> f.currentPreviewView != null && f.currentPreviewView.getTag() != null);
        View page = f.currentPreviewView;
        assertEquals(video, ((ImageItem) page.getTag()).path);
        ShortNativeVideoPlayerWidget player = page.findViewById(R.id.short_video_widget);
        assertEquals("01:05", player.durationText.getText().toString());
        page.findViewById(R.id.fl_play_video_icon).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.fl_play_video_icon).getVisibility());
        assertEquals(video, player.getVideoUrl());
        // Jumping to page 0 without animation and then idling lets the page change stop the player
        // and show the play icon again.
        f.viewPager.setCurrentItem(0, false); // leaving the video page stops it
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_play_video_icon).getVisibility());
    }

    @Test
    public void pickerRestoredWhileTheCameraIsOpenKeepsItsSetupAndPhotoPath() throws Exception {
        FakeMediaStore.add(3, "Camera", 5000, 10000);
        FakeMediaStore.add(1, "Camera", 2000, 0);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // MEDIA_TYPE 2 keeps only the video of the two entries (mediaType 3), and MAX_VIDEO_TIME 3
        // appears as maxDurationMinutes.
        Intent intent = pickerIntent(false, 2).putExtra("MAX_VIDEO_TIME", 3);
        ActivityController<PickPhotoActivity> first = Robolectric.buildActivity(PickPhotoActivity.class, intent).setup();
        // The camera output path is made when the first picker starts. The restored picker must
        // take it from the saved state rather than make a new one.
        String camera = first.get().outputPath;
        Bundle saved = new Bundle();
        first.saveInstanceState(saved).pause().stop().destroy();
        Thread.sleep(5); // a path made now would be another file
        advance(20);
        PickPhotoActivity picker = Robolectric.buildActivity(PickPhotoActivity.class, intent).setup(saved).get();
        assertTrue(waitUntil(() -> !picker.pickerFragment.allImages.isEmpty()));
        assertEquals(1, picker.pickerFragment.allImages.size()); // still only the video
        assertEquals(3, picker.pickerFragment.allImages.get(0).mediaType);
        assertEquals(3, picker.pickerFragment.maxDurationMinutes);
        // Calls onActivityResult with the capture request code 10001 and no data, as the camera
        // would return. The result lists the path saved before recreation.
        picker.onActivityResult(10001, Activity.RESULT_OK, null);
        ArrayList<ImageItem> picked = (ArrayList<ImageItem>) shadowOf(picker).getResultIntent().getSerializableExtra("SELECTED_IMAGES");
        assertEquals(camera, picked.get(0).path);
    }

    /**
     * Keeps the list ImagePickerActivity hands over after a multi-select result, so the test can
     * read it.
     */
    public static class MultiPickHost extends ImagePickerActivity {
        ArrayList<PickedPhoto> picked;

        @Override
        public void onImagesSelected(ArrayList<PickedPhoto> pickedPhotos) {
            picked = pickedPhotos;
        }
    }

    @Test
    public void multiSelectResultCopiesFileUriPhotosAndHandsThemOver() throws Exception {
        String photo = FakeMediaStore.add(1, "Camera", 2000, 0);
        ImageItem item = new ImageItem();
        item.path = "file://" + photo;
        MultiPickHost host = Robolectric.buildActivity(MultiPickHost.class).setup().get();
        host.onActivityResult(10002, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_IMAGES", new ArrayList<>(Collections.singletonList(item))));
        assertEquals(1, host.picked.size());
        assertEquals(new File(photo).length(), new File(host.picked.get(0).path).length());
    }
}

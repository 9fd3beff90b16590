/*
 * Tests the avatar flow with native graphics, so images are really decoded. The first test logs
 * in, installs a FakeMediaStore holding one photo, opens SettingInfoActivity and walks through
 * PickPhotoActivity and ClipPhotoActivity. It then checks the upload/image request, the uploaded
 * picture's size and the edit_profile request that saves the new avatar. Robolectric does not
 * deliver results between activities, so each result is handed back with receiveResult in the
 * order the app expects. The second test feeds an undecodable file instead and expects the clip
 * screen to cancel with nothing uploaded.
 */
package com.cyveren.douguolite;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.cyveren.douguolite.data.bean.ImageItem;
import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.function.pickphoto.ClipPhotoActivity;
import com.cyveren.douguolite.function.pickphoto.PickPhotoActivity;
import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real image decoding (native graphics): the clip screen decodes the picked photo. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest extends AppTestBase {
    @Override
    protected String[] storedPrefs() {
        return new String[]{consentGiven()};
    }

    @Test
    public void pickClipAndUploadAvatarThenSaveProfile() throws Exception {
        // Logs in through the app's own login screens, since saving the profile needs a logged-in
        // user.
        logIn("13800000001");
        FakeMediaStore.install();
        FakeMediaStore.add(1, "Camera", 2000, 0);
        // Granting storage permissions beforehand keeps the picker from asking for them.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SettingInfoActivity info = start(SettingInfoActivity.class);
        click(info, R.id.user_avatar_container);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PickPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());

        PickPhotoActivity picker = Robolectric.buildActivity(PickPhotoActivity.class, pick.intent).setup().get();
        // The picker loads images off the main thread, so this waits until allImages is filled.
        assertTrue(waitUntil(() -> !picker.pickerFragment.allImages.isEmpty()));
        GridView grid = picker.pickerFragment.gridView;
        assertEquals(2, grid.getAdapter().getCount()); // camera tile + the one photo
        // Position 1 is the photo, since 0 is the camera tile; getView builds a fresh cell and its
        // image is clicked.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).performClick();
        idle();
        // Picking a single photo finishes the picker with its result.
        assertTrue(picker.isFinishing());

        // Receiving the picker's result makes the settings screen start the clip screen.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ShadowActivity.IntentForResult clipStart = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ClipPhotoActivity.class.getName(), clipStart.intent.getComponent().getClassName());
        // visible() attaches the views to a window, and the explicit layout below gives the photo
        // view a size before confirm.
        ClipPhotoActivity clip = Robolectric.buildActivity(ClipPhotoActivity.class, clipStart.intent).setup().visible().get();
        clip.photoView.layout(0, 0, 1080, 1500);
        shadowOf(clip).clickMenuItem(R.id.action_confirm);
        // The confirm menu item clips the photo and ends with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());

        shadowOf(info).receiveResult(clipStart.intent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        // settle lets about 1.5 s of real time pass so the upload can reach the server and its
        // reply can come back.
        settle();
        List<Map<String, String>> uploads = server.records("upload/image");
        assertEquals(1, uploads.size());
        assertEquals("9", uploads.get(0).get("type"));
        assertTrue(info.avatarUrl, info.avatarUrl.startsWith(server.baseUrl() + "upload/"));
        // Reads the uploaded image back over HTTP from the URL the app received.
        java.awt.image.BufferedImage uploaded = javax.imageio.ImageIO.read(new java.net.URL(info.avatarUrl));
        assertEquals(1280, uploaded.getWidth()); // the clip square, 1280 wide
        assertEquals(1280, uploaded.getHeight());

        // tv_preview sends edit_profile with the new avatar_l, updates UserInfo and finishes the
        // screen.
        click(info, R.id.tv_preview);
        settle();
        assertEquals(info.avatarUrl, server.records("user/edit_profile").get(0).get("avatar_l"));
        assertEquals(info.avatarUrl, UserInfo.getInstance().getUserBean().avatar_l);
        assertTrue(info.isFinishing());
    }

    @Test
    public void photoThatCannotBeDecodedIsNotUploaded() throws Exception {
        // No login here; the screen starts with the consent preferences only.
        SettingInfoActivity info = start(SettingInfoActivity.class);
        String before = info.avatarUrl;
        int uploads = server.count("upload/image"); // the server lives for the whole class
        click(info, R.id.user_avatar_container);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        File broken = new File(info.getCacheDir(), "broken.jpg");
        // Writes plain text into a .jpg file so decoding it fails.
        Files.write(broken.toPath(), "not an image".getBytes());
        ImageItem item = new ImageItem();
        item.path = broken.getPath();
        item.mediaType = 1;
        ArrayList<ImageItem> picked = new ArrayList<>(Collections.singletonList(item));
        // A hand-built result with the same extras as the picker's: the one item in
        // SELECTED_IMAGES and MULTI_SELECT false.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra("SELECTED_IMAGES", picked).putExtra("MULTI_SELECT", false));
        ShadowActivity.IntentForResult clipStart = shadowOf(info).getNextStartedActivityForResult();
        ClipPhotoActivity clip = Robolectric.buildActivity(ClipPhotoActivity.class, clipStart.intent).setup().visible().get();
        shadowOf(clip).clickMenuItem(R.id.action_confirm);
        // The clip screen cannot decode the file, so confirm ends with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(clip).getResultCode());
        // The cancelled result goes back to the settings screen, which must then upload nothing
        // and keep its avatarUrl.
        shadowOf(info).receiveResult(clipStart.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        settle();
        assertEquals(uploads, server.count("upload/image"));
        assertEquals(before, info.avatarUrl);
    }
}

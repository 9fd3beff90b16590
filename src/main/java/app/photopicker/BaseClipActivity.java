/*
 * Sends each image chosen in the inherited picker flow to ClipPhotoActivity for cropping, passing
 * the chosen path and the inherited outputPath. It then reports the crop through onPhotoClipped.
 */
package app.photopicker;

import android.content.Intent;
import android.os.Handler;

import app.ui.image.ImagePickerActivity;

import com.cyveren.douguolite.function.pickphoto.ClipPhotoActivity;

public abstract class BaseClipActivity extends ImagePickerActivity {
    public Handler handler = new Handler();

    @Override
    public void onImageSelected(String path) {
        Intent intent = new Intent(BaseClipActivity.this, ClipPhotoActivity.class);
        intent.putExtra("clip_photo_in_path", path);
        intent.putExtra("clip_photo_out_path", outputPath);
        // Request code 9802 must match the check in onActivityResult.
        startActivityForResult(intent, 9802);
    }

    public void onPhotoClipped(String path) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // The hook gets outputPath, not anything read from data.
            if (requestCode == 9802) {
                onPhotoClipped(outputPath);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending posts on the handler so none run after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}

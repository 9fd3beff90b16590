/*
 * Loads the image named by the clip_photo_in_path extra, downsampled toward the screen width,
 * stored as RGB_565 and rotated by the degree AppUtils.readPictureDegree reports, and shows it in
 * a TransformativeImageView. When the confirm menu item is chosen, the view's getImage result is
 * scaled to 1280 pixels wide. The scaled image is written as JPEG at quality 80 to the
 * clip_photo_out_path extra, and the activity finishes with a result. The decoded bitmap belongs
 * to the activity and is recycled in onDestroy.
 */
package com.cyveren.douguolite.function.pickphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.image.ImagePickerActivity;

import com.cyveren.douguolite.R;

import app.util.AppUtils;
import e.g.a.util.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipPhotoActivity extends ImagePickerActivity {
    public String inputPath;
    public String clipOutputPath;
    public Toolbar toolbar;
    public TransformativeImageView photoView;
    public Bitmap clippedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inputPath = getIntent().getStringExtra("clip_photo_in_path");
        clipOutputPath = getIntent().getStringExtra("clip_photo_out_path");
        setContentView(R.layout.a_clip_photo);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(" ");

        // Screen width is passed as both target dimensions to calculateInSampleSize.
        int width = activity.getResources().getDisplayMetrics().widthPixels;

        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(inputPath);
            FileDescriptor fd = fis.getFD();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            // decodeFileDescriptor leaves the descriptor position unchanged, so the same fd can be
            // decoded again for real.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            options.inSampleSize = AppUtils.calculateInSampleSize(options, width, width);
            options.inJustDecodeBounds = false;
            // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            int rotation = AppUtils.readPictureDegree(inputPath);
            if (rotation != 0) {
                Bitmap rotationBitmap = AppUtils.rotateBitmap(bitmap, rotation);
                // Only a distinct new bitmap replaces the original; a null or same-instance return
                // keeps the unrotated one and does not recycle it.
                if (null != rotationBitmap && bitmap != rotationBitmap) {
                    bitmap.recycle();
                    bitmap = rotationBitmap;
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // Whatever ended up here, possibly null, is handed to the view.
        clippedBitmap = bitmap;
        photoView = (TransformativeImageView) findViewById(R.id.photo);
        photoView.setImageBitmap(clippedBitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_confirm) {
            Bitmap bitmap = photoView.getImage();
            String path = clipOutputPath;
            boolean written = false;
            // A null image from getImage, or any exception or OutOfMemoryError inside this block,
            // is swallowed and leaves written false.
            try {
                int srcWidth = bitmap.getWidth();
                int srcHeight = bitmap.getHeight();

                //按原始大小的缩放比例缩放
                int destMinLength = 1280;
                // Both axes use the same ratio, so the aspect ratio is kept: a 640x480 image gets
                // ratio 2.0 and becomes 1280x960, while a 2560-wide one gets 0.5.
                float ratio = destMinLength / (float) srcWidth;

                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                Bitmap resizeUserPhotoBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);

                Logger.logDebug("resizeUserPhotoPic  ： " + srcWidth + " " + srcHeight + " Dest: " + destMinLength);
                FileOutputStream out = new FileOutputStream(new File(path));
                try {
                    written = resizeUserPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } finally {
                    // Closed in finally so the file handle is released even if compress throws.
                    out.close();
                }
                resizeUserPhotoBitmap.recycle();
            } catch (Exception | OutOfMemoryError e) {

            }

            // RESULT_OK only when the clipped file was written.
            Intent intent = new Intent();
            setResult(written ? RESULT_OK : RESULT_CANCELED, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRecycled check avoids recycling the bitmap twice.
        if (clippedBitmap != null && !clippedBitmap.isRecycled()) {
            clippedBitmap.recycle();
        }
    }
}

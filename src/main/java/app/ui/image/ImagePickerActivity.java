/*
 * Base activity for screens that take picked images. It creates a temp folder under the app's
 * external files directory and wires optional back and help buttons whenever a layout is set. It
 * copies the picker's results into that folder, handling only request code 10002, and hands the
 * new paths to onImageSelected or onImagesSelected, which do nothing here. It also gets a
 * SplashViewModel from an application-scoped provider and can show a dialog that opens this app's
 * system settings page.
 */
package app.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.ImageItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.domain.viewmodel.SplashViewModel;
import app.photopicker.PickedPhoto;

import core.base.arch.BaseApplication;
import e.g.a.util.Logger;
import e.g.a.util.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;

public class ImagePickerActivity extends AppCompatActivity {

    public int pickCount;
    /**
     * Target of the latest copy. It is overwritten for each picked file, so after a multi-select
     * it holds the last one.
     */
    public String outputPath;
    /**
     * Set in onCreate to the external files directory plus /temp; newImagePath and newGifPath
     * build file names inside it.
     */
    public String tempDir;
    public Activity activity;
    /**
     * Set to true once onDestroy has run and never reset.
     */
    public boolean destroyed;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);
        getWindow().setStatusBarColor(Color.WHITE);
        super.onCreate(savedInstanceState);
        viewModel = getViewModel(SplashViewModel.class);
        activity = this;
        tempDir = getExternalFilesDir("") + "/temp";
        try {
            // mkdir makes one level at a time, so the parent is created before temp. Any exception
            // is swallowed and onCreate goes on.
            File temp = new File(tempDir);
            File parent = temp.getParentFile();
            if (!parent.exists())
                parent.mkdir();
            if (!temp.exists())
                temp.mkdir();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    public void onImageSelected(String path) {

    }

    public void onImagesSelected(ArrayList<PickedPhoto> pickedPhotos) {

    }

    /**
     * Every layout set here gets wired: a view with id back finishes the activity, and one with id
     * help opens the help/vip page under DeviceInfo.mobileUrl. A layout without either view just
     * skips it.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View backView = findViewById(R.id.back);
        if (backView != null)
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        View helpView = findViewById(R.id.help);
        if (helpView != null)
            helpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.util.AppUtils.openWebPage(activity, app.device.info.DeviceInfo.mobileUrl + "help/vip", "");
                }
            });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10002: {
                // A cancelled result, or one without extras, returns before anything is read.
                if (resultCode != RESULT_OK || data.getExtras() == null) return;
                ArrayList<ImageItem> selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("SELECTED_IMAGES");
                // A missing MULTI_SELECT extra counts as multi-select.
                boolean isMultiSelect = data.getBooleanExtra("MULTI_SELECT", true);
                if (selectedImages == null || selectedImages.isEmpty()) return;
                int mediaType = selectedImages.get(0).mediaType;
                if (isMultiSelect) {
                    ArrayList<PickedPhoto> pickedPhotos = new ArrayList<>();
                    for (ImageItem image : selectedImages) {
                        String path = image.path;
                        if (!TextUtils.isEmpty(path)) {
                            if (path.startsWith("file"))
                                path = path.replace("file://", "");
                            // The .gif test reads the item's original path; any other ending gets
                            // a .jpg name.
                            if (image.path.endsWith(".gif"))
                                outputPath = newGifPath();
                            else
                                outputPath = newImagePath();

                            // Paths equal when case is ignored mean the file is already at the
                            // target. Such an item is neither copied nor added, so only copied
                            // items reach onImagesSelected.
                            if (!path.equalsIgnoreCase(outputPath)) {
                                app.util.AppUtils.copyFile(path, outputPath);
                                pickedPhotos.add(new PickedPhoto(outputPath, image));
                            }
                        }

                    }
                    // Called even when every item was skipped, in which case the list is empty.
                    onImagesSelected(pickedPhotos);
                } else {
                    // Single mode uses only the first item and ignores the rest.
                    String path = selectedImages.get(0).path;
                    if (TextUtils.isEmpty(path))
                        return;
                    if (path.startsWith("file"))
                        path = path.replace("file://", "");
                    if (path.endsWith(".gif"))
                        outputPath = newGifPath();
                    else
                        outputPath = newImagePath();

                    if (!path.equalsIgnoreCase(outputPath)) {
                        app.util.AppUtils.copyFile(path, outputPath);
                    }
                    // Unlike multi-select, the path is delivered even when no copy was made.
                    onImageSelected(outputPath);
                }
                break;
            }

        }
    }

    /**
     * The name is the current time in milliseconds, giving tempDir/<millis>.jpg.
     */
    public String newImagePath() {
        return tempDir + "/" + System.currentTimeMillis() + ".jpg";
    }

    public String newGifPath() {
        return tempDir + "/" + System.currentTimeMillis() + ".gif";
    }

    public SplashViewModel viewModel;

    /**
     * Uses the application, cast to BaseApplication, as the store owner. Every call therefore
     * returns the same app-wide instance for a class, not one tied to this activity.
     */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return new ViewModelProvider((BaseApplication) getApplicationContext()).get(modelClass);
    }

    /**
     * Shows the message with a 去设置 button and a 取消 button. 去设置 opens the app's settings page
     * through OpenSettingsListener, and its result returns to onActivityResult under requestCode.
     * 取消 only closes the dialog.
     */
    public void showPermissionDialog(String message, int requestCode) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("去设置", new OpenSettingsListener(this, requestCode));
        builder.setNegativeButton("取消", null);
        try {
            AlertDialog dialog = builder.create();
            dialog.show();
            // getButton gives a button only after show, so the positive button is recolored
            // afterwards.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(App.instance, R.color.blue_text));
        } catch (Exception e) {
            // Any exception from building, showing or recoloring the dialog is logged and
            // swallowed.
            Logger.printError(e);
        }
    }
}

/*
 * Positive-button handler for ImagePickerActivity.showPermissionDialog. It opens the system
 * app-details settings page for this package and starts it for a result with the caller's request
 * code. The result therefore comes back to the owner's onActivityResult.
 */
package app.ui.image;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final ImagePickerActivity owner;
    public final int requestCode;

    public OpenSettingsListener(ImagePickerActivity owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", owner.getBaseContext().getPackageName(), null);
        intent.setData(uri);
        owner.startActivityForResult(intent, requestCode);
    }
}

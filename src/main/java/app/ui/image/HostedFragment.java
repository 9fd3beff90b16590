package app.ui.image;

import android.os.Bundle;

import d.n.b.m;

public class HostedFragment extends m {

    public ImagePickerActivity pickerActivity;

    @Override
    public void O(Bundle savedInstanceState) {
        super.O(savedInstanceState);
        // Throws ClassCastException if f() returns anything other than an ImagePickerActivity.
        pickerActivity = (ImagePickerActivity) f();
    }
}

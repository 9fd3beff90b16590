package app.ui.image;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class HostedFragment extends Fragment {

    public ImagePickerActivity pickerActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the activity is anything other than an ImagePickerActivity.
        pickerActivity = (ImagePickerActivity) getActivity();
    }
}

/*
 * Base type for the splash breathe layout binding, exposing only the bound SplashViewModel. None
 * of the views passed to the constructor are stored. SplashFragmentBindingImpl holds one as an
 * included binding and pushes its view model into it through setSplashData.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.home.SplashViewModel;
import com.cyveren.douguolite.ui.view.SplashBreathCircleView;
import com.cyveren.douguolite.ui.view.SplashBreatheView;

public abstract class SplashBreatheLayoutBinding extends ViewDataBinding {

    // variables
    @Bindable
    public SplashViewModel mSplashData;

    public SplashBreatheLayoutBinding(Object binding, View root, int localFieldCount, ImageView whiteQuan, ImageView word1, CardView clip, ImageView lineLeft, TextView blueBreatheCircle, SplashBreathCircleView viewBreathCircle, SplashBreatheView viewMain, ImageView ic1, ImageView word2, ImageView whiteQi) {
        super(binding, root, localFieldCount);
    }

    public abstract void setSplashData(@Nullable SplashViewModel data);
}

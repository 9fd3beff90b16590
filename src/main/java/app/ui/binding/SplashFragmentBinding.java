/*
 * Declares the splash screen's views and bindable inputs for a subclass: skip and ad click
 * listeners and a SplashViewModel. Of the views passed to the constructor, only the root, logo, ad
 * container, skip view and included privacy binding are kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.ui.page.SplashFragment;

import app.home.SplashViewModel;

public abstract class SplashFragmentBinding extends ViewDataBinding {

	@NonNull
	public final FrameLayout adContainer;
	/**
	 * Unlike the other view fields, this may be null, so check it before use.
	 */
	@Nullable
	public final SplashBreatheLayoutBinding privacyBinding;
	@NonNull
	public final LinearLayout rootLayout;
	@NonNull
	public final ImageView logoView;
	@NonNull
	public final TextView skipView;

	@Bindable
	public SplashFragment.SkipClickListener mBackHandler;
	@Bindable
	public SplashViewModel mViewModel;
	@Bindable
	public SplashFragment.AdClickListener mSplashClickListener;

	/**
	 * localFieldCount is the number of observable slots the subclass watches.
	 */
	public SplashFragmentBinding(Object bindingComponent, @NonNull View root, int localFieldCount
			, @NonNull LinearLayout contentLayout, @NonNull LinearLayout rootLayout, @NonNull ImageView logoView, @NonNull RelativeLayout splashLayout, @NonNull ImageView splashImage, @NonNull FrameLayout adContainer, SplashBreatheLayoutBinding privacyBinding, @NonNull ImageView splashIcon, @NonNull TextView skipView, @NonNull TextView skipHint) {
		super(bindingComponent, root, localFieldCount);

		this.rootLayout = rootLayout;
		this.logoView = logoView;
		this.adContainer = adContainer;
		this.privacyBinding = privacyBinding;
		this.skipView = skipView;
	}

}

/*
 * Draws a user avatar: a photo clipped to a circle, an outline ring and an optional verified
 * badge, all sized together by a HeadSize level. The constructor inflates the layout through data
 * binding. onFinishInflate then fills the level-to-PhotoSpec table, finds the child views and
 * applies the current level, so setPhotoLevel and the view setters work only after inflation. The
 * photo setters fall back to defaultDrawable on empty input, and setVerified shows or hides the
 * badge.
 */
package com.cyveren.douguolite.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.R;

import app.ad.ImageLoader;
import app.ui.binding.UserPhotoBindingBase;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.AppUtils;
import e.g.a.util.Logger;

import java.util.Hashtable;

public class UserPhotoWidget extends RelativeLayout {


    public RelativeLayout photoContainer;
    public ImageView photoView;
    public ImageView outLineView;
    public ImageView verifiedView;
    public Drawable defaultDrawable;
    /**
     * Maps each HeadSize to its avatar and badge sizes in pixels; it stays empty until
     * onFinishInflate fills it.
     */
    public Hashtable<HeadSize, PhotoSpec> photoSpecs = new Hashtable<HeadSize, PhotoSpec>();

    /**
     * HEAD_C unless setPhotoLevel stored another level; onFinishInflate applies whichever level is
     * held.
     */
    public HeadSize photoLevel = HeadSize.HEAD_C;

    public UserPhotoWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this widget, so the child views exist when
        // onFinishInflate looks them up.
        UserPhotoBindingBase inflate = DataBindingUtil.inflate(inflater, R.layout.v_user_photo, this, true);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor preview it stops here, leaving the table empty and the child view
        // fields null.
        if (isInEditMode()) {
            return;
        }

        Resources resources = getResources();
        defaultDrawable = resources.getDrawable(R.drawable.icon_default_store_photo, null);

        // Avatar sizes come from dimension resources, already in pixels and truncated to int;
        // badge sizes are dp values converted with AppUtils.dp.
        photoSpecs.put(HeadSize.HEAD_A_A,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_a_a), AppUtils.dp(20f)));
        photoSpecs.put(HeadSize.HEAD_A,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_a), AppUtils.dp(18f)));
        photoSpecs.put(HeadSize.HEAD_B,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_b), AppUtils.dp(18f)));
        photoSpecs.put(HeadSize.HEAD_C_L,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_c_l), AppUtils.dp(12f)));
        photoSpecs.put(HeadSize.HEAD_C,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_c), AppUtils.dp(12f)));
        photoSpecs.put(HeadSize.HEAD_D_L,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_d_l), AppUtils.dp(13f)));
        photoSpecs.put(HeadSize.HEAD_D,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_d), AppUtils.dp(10f)));
        photoSpecs.put(HeadSize.HEAD_E,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_e), AppUtils.dp(10f)));
        photoSpecs.put(HeadSize.HEAD_F,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_f), AppUtils.dp(13f)));
        photoSpecs.put(HeadSize.HEAD_G,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_g), AppUtils.dp(10f)));
        photoSpecs.put(HeadSize.HEAD_H,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_h), AppUtils.dp(10f)));
        photoSpecs.put(HeadSize.HEAD_I,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_i), AppUtils.dp(7f)));
        photoSpecs.put(HeadSize.HEAD_J,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_j), AppUtils.dp(13f)));
        photoSpecs.put(HeadSize.HEAD_K,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_k), AppUtils.dp(13f)));
        photoSpecs.put(HeadSize.HEAD_M,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_m), AppUtils.dp(7f)));
        photoSpecs.put(HeadSize.HEAD_N,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_n), AppUtils.dp(10f)));
        photoSpecs.put(HeadSize.HEAD_O,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_o), AppUtils.dp(10f)));
        photoSpecs.put(HeadSize.HEAD_P,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_P), AppUtils.dp(10f)));
        photoSpecs.put(HeadSize.HEAD_Q,
                new PhotoSpec((int) getResources().getDimension(R.dimen.head_q), AppUtils.dp(10f)));
        photoContainer = (RelativeLayout) findViewById(R.id.user_photo_container);
        photoView = (ImageView) findViewById(R.id.user_photo);
        outLineView = (ImageView) findViewById(R.id.out_line);
        verifiedView = (ImageView) findViewById(R.id.user_verified);

        // Applies the stored level now that the child views and the sizes are known.
        setPhotoLevel(photoLevel);
    }


    public void setHeadData(String photo_url) {
        // A null or empty URL shows the default drawable without a network request.
        if (TextUtils.isEmpty(photo_url)) {
            photoView.setImageDrawable(defaultDrawable);
        } else {
            Context context = getContext();
            try {
                // The Glide request uses a cross-fade from ImageLoader's shared factory, the
                // default drawable while loading, and a circle crop; any exception while building
                // it is logged, and the current image stays.
                RequestBuilder<Drawable> request = Glide.with(context).load(photo_url);
                DrawableCrossFadeFactory transitionFactory = ImageLoader.transitionFactory;
                DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
                transitionOptions.transition(transitionFactory);
                RequestBuilder<Drawable> options = request.transition(transitionOptions).placeholder(defaultDrawable);
                ((RequestBuilder<Drawable>) options.circleCrop()).into(photoView);
            } catch (Exception e) {
                Logger.printError(e);
            }
        }
    }

    public void setPhotoLevel(HeadSize photoLevel) {
        // An unknown level, or any level before onFinishInflate fills the table, returns here and
        // leaves photoLevel unchanged.
        PhotoSpec ps = photoSpecs.get(photoLevel);

        if (ps == null) {
            return;
        }
        this.photoLevel = photoLevel;

        // The widget, the photo container and the badge each get a square size; a view with no
        // layout params yet gets plain new ones. For example, HEAD_I sizes the avatar from head_i
        // and makes the badge 7 dp square.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(ps.size, ps.size);
        params.height = params.width = ps.size;
        setLayoutParams(params);

        ViewGroup.LayoutParams photoContainerParams = photoContainer.getLayoutParams();
        if (photoContainerParams == null)
            photoContainerParams = new ViewGroup.LayoutParams(ps.size, ps.size);
        photoContainerParams.height = photoContainerParams.width = ps.size;
        photoContainer.setLayoutParams(photoContainerParams);

        ViewGroup.LayoutParams verifiedViewParams = verifiedView.getLayoutParams();
        if (verifiedViewParams == null)
            verifiedViewParams = new ViewGroup.LayoutParams(ps.verifiedSize, ps.verifiedSize);
        verifiedViewParams.height = verifiedViewParams.width = ps.verifiedSize;
        verifiedView.setLayoutParams(verifiedViewParams);

        // Only HEAD_E uses the 1 dp ring; every other level uses the 2 dp ring.
        if (this.photoLevel == HeadSize.HEAD_E) {
            outLineView.setImageResource(R.drawable.white_circle_1dp);
        } else {
            outLineView.setImageResource(R.drawable.white_circle_2dp);
        }
    }

    public ImageView getUserVerified() {
        return verifiedView;
    }

    /**
     * A null drawable leaves the current photo in place.
     */
    public void setDefaultUserPhoto(Drawable drawable) {
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
        }
    }

    public void setHeadData(int resId) {
        // Zero or negative ids are not valid resources, so they show the default drawable.
        if (resId <= 0) {
            photoView.setImageDrawable(defaultDrawable);
        } else {
            photoView.setImageResource(resId);
        }
    }

    public void setHeadData(Drawable drawable) {
        if (drawable == null) {
            photoView.setImageDrawable(defaultDrawable);
        } else {
            photoView.setImageDrawable(drawable);
        }
    }

    /**
     * Sets the image of the photo view; the outline view changes only through setOutLine.
     */
    public void setImageResource(int outlineResource) {
        photoView.setImageResource(outlineResource);
    }

    /**
     * Also makes the outline visible again in case setOutLine(false) hid it.
     */
    public void setOutLine(int outlineResource) {
        outLineView.setVisibility(VISIBLE);
        outLineView.setImageResource(outlineResource);
    }

    public void setOutLine(boolean visible) {
        outLineView.setVisibility(visible ? VISIBLE : GONE);
    }


    /**
     * A null or empty URL hides the badge. Otherwise the badge is shown and loaded through
     * ImageLoader with the app-wide context, default_image_0 and the all-corners type.
     */
    public void setVerified(String verify_url) {
        if (!TextUtils.isEmpty(verify_url)) {
            verifiedView.setVisibility(VISIBLE);
            ImageLoader.loadImage(App.instance, verify_url, verifiedView, R.drawable.default_image_0, 0, RoundedCornersTransformation.CornerType.ALL);
        } else {
            verifiedView.setVisibility(GONE);
        }
    }

    public enum HeadSize {
        HEAD_A_A, HEAD_A, HEAD_B,
        HEAD_C_L, HEAD_C, HEAD_D_L,
        HEAD_D, HEAD_E, HEAD_F,
        HEAD_G, HEAD_H, HEAD_I,
        HEAD_J, HEAD_K, HEAD_M,
        HEAD_N, HEAD_O, HEAD_P,
        HEAD_Q
    }

    /**
     * Pixel sizes for one level: size sets the width and height of the widget and the photo
     * container, and verifiedSize sets those of the badge.
     */
    public static class PhotoSpec {
        public int size;
        public int verifiedSize;

        public PhotoSpec(int size, int verifiedSize) {
            this.size = size;
            this.verifiedSize = verifiedSize;
        }

    }

}

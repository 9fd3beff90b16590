/*
 * Binds each XBanner page to its image: the page's ImageView is found and Glide loads the
 * ImageBean's URL into it.
 */
package app.login.listener;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.ImageBean;
import com.stx.xhb.androidx.XBanner;

/**
 * Loads each page of the note's image banner (v_note_top_image): the page's ImageView gets the
 * image's URL through Glide.
 */
public final class BannerImageLoader implements XBanner.XBannerAdapter {
    public static final BannerImageLoader INSTANCE = new BannerImageLoader();

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // A page may be the ImageView itself or a layout holding one with id image.
        ImageView imageView = view instanceof ImageView ? (ImageView) view : (ImageView) view.findViewById(R.id.image);
        // Pages with no such view, or whose model is not an ImageBean, stay blank.
        if (imageView == null || !(model instanceof ImageBean)) {
            return;
        }
        Glide.with(imageView.getContext())
                .load(((ImageBean) model).u)
                .placeholder(R.color.bg_transparent)
                .into(imageView);
    }
}

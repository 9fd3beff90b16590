package app.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.AppUtils;
import e.g.a.util.Logger;

/**
 * 图片加载工具
 */
public class ImageLoader {
    /**
     * Shared by every loadImage call. Each call assigns this same instance, so changing it changes
     * all loads.
     */
    public static DrawableCrossFadeFactory transitionFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

    /**
     * 加载圆角图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param defaultImageRes 默认图片资源
     * @param cornerRadius    圆角大小(dp)
     * @param cornerType      圆角类型
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defaultImageRes, int cornerRadius, RoundedCornersTransformation.CornerType cornerType) {
        try {
            // cornerRadius is in dp and is converted to px here. For example, 8 dp at density 3
            // gives 24 px.
            MultiTransformation<Bitmap> options = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dp2px(cornerRadius), 0, cornerType));

            // Glide's webp integration is not on the class path, so animated webp frames get no
            // transform and webp images load as plain bitmaps.
            RequestBuilder<Drawable> request = Glide.with(context).load(url)
                    .optionalTransform(options);
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
            transitionOptions.crossFade(transitionFactory);
            request.transition(transitionOptions).placeholder(defaultImageRes).into(imageView);
        } catch (Exception e) {
            // Any failure while building or starting the request is only logged, and imageView is
            // left as it was.
            Logger.printError(e);
        }
    }
}

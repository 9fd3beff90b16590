package app.ad;

import android.content.Context;
import android.widget.ImageView;

import app.common.AppUtils;
import e.g.a.util.Logger;

/**
 * 图片加载工具
 */
public class ImageLoader {
    /**
     * Shared by every loadImage call. Each call assigns this same instance, so changing it changes
     * all loads.
     */
    public static e.c.a.r.k.a transitionFactory = new e.c.a.r.k.a(300, true);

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
    public static void loadImage(Context context, String url, ImageView imageView, int defaultImageRes, int cornerRadius, f.a.a.a.c_2.a cornerType) {
        try {
            // cornerRadius is in dp and is converted to px here. For example, 8 dp at density 3
            // gives 24 px.
            e.c.a.n.l_2 options = new e.c.a.n.l_2<>(new e.c.a.n.v.c.i_2(), new f.a.a.a.c_2(AppUtils.dp2px(cornerRadius), 0, cornerType));

            e.c.a.h_2 request = (e.c.a.h_2) ((e.c.a.h_2) e.c.a.b_2.e(context).m(url)
                    .r(e.c.a.m.a.c.j_2.class, new e.c.a.m.a.c.m(options), false))
                    .p(options, false);
            e.c.a.j_2 transitionOptions = new e.c.a.n.v.e.c_2();
            transitionOptions.f = transitionFactory;
            ((e.c.a.h_2) request.D(transitionOptions).i(defaultImageRes)).z(imageView);
        } catch (Exception e) {
            // Any failure while building or starting the request is only logged, and imageView is
            // left as it was.
            Logger.printError(e);
        }
    }
}

/*
 * A Glide listener for an ad image that does the same work whether the image loads or fails. It
 * submits a log entry for the ad through AdLogManager. When it was given a splash holder, it also
 * marks that fragment's ad as ready and starts the fragment's countdown. Both callbacks return
 * false, so Glide still does its usual handling of the target.
 */
package app.login.listener;

import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.ui.page.SplashFragment;

import android.graphics.drawable.Drawable;

import app.ad.AdLogManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DspImageLoadListener implements RequestListener<Drawable> {
    /**
     * May be null, in which case only the log entry is sent.
     */
    public final SplashFragment.AdClickListener fragmentHolder;
    public final DspBean dspBean;

    public DspImageLoadListener(DspBean dspBean, SplashFragment.AdClickListener fragmentHolder) {
        this.dspBean = dspBean;
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        AdLogManager.submit(
                dspBean,
                0,
                null);
        if (fragmentHolder != null) {
            SplashFragment fragment = fragmentHolder.splashFragment;
            fragment.adReady = true;
            DspBean splashBean = fragment.dspBean;
            // The countdown reads the fragment's own dspBean, not this listener's, and treats dur
            // as seconds: a dur of 5 starts a 5000 ms countdown.
            if (splashBean != null)
                SplashFragment.startCountdown(fragment, splashBean.dur * 1000L);
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        AdLogManager.submit(
                dspBean,
                0,
                null);
        if (fragmentHolder != null) {
            SplashFragment fragment = fragmentHolder.splashFragment;
            fragment.adReady = true;
            DspBean splashBean = fragment.dspBean;
            if (splashBean != null)
                SplashFragment.startCountdown(fragment, splashBean.dur * 1000L);
        }
        return false;
    }
}

package app.ad;

/**
 * 图片加载回调
 */
public class ImageLoadCallback {
    /**
     * Empty defaults, so subclasses override only the hooks they need.
     */
    public void onLoadStart() {
    }

    public void onResourceReady(e.h.a.a.c.i_2 result) {
    }
}

/*
 * Holds a vertical band, top and bottom, that JsBridge's touch listener scales by screen density.
 */
package app.web.bridge;

/**
 * ViewPager左右滑动，H5和App滑动冲突， H5增加接口，返回当前ViewPager位置，本地接Touch事件，动态设置是否滑动ViewPager，还是滑动Webview.
 */
public class ViewRange {
    public int top;
    public int bottom;

    public ViewRange(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }
}

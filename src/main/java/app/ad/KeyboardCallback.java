package app.ad;

/**
 * 软件键盘的回调监听
 */
public interface KeyboardCallback {
}

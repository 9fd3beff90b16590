/*
 * A gesture listener that reports every double tap as handled by returning true from onDoubleTap.
 */
package app.widget.webview.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cyveren.douguolite.ui.widget.VerCodeInputWidget;

/**
 * 双击拦截器
 */
public class DoubleTapConsumer extends GestureDetector.SimpleOnGestureListener {

    public DoubleTapConsumer(VerCodeInputWidget widget) {
        super();

    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }
}

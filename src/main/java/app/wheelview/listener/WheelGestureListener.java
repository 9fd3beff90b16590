/*
 * Turns a fling on the wheel into a repeating WheelFlingTask on the wheel's executor, driven by
 * the vertical velocity only.
 */
package app.wheelview.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cyveren.douguolite.function.pickerView.WheelView;

import app.wheelview.WheelFlingTask;

import java.util.concurrent.TimeUnit;

public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        WheelView wheel = this.wheelView;
        // Cancelling first keeps a single scheduled task; the new one starts at once and repeats
        // every VELOCITY_FLING milliseconds.
        wheel.cancelScheduledTask();
        wheel.scheduledTask = wheel.executor.scheduleWithFixedDelay(new WheelFlingTask(wheel, velocityY), 0L, WheelView.VELOCITY_FLING, TimeUnit.MILLISECONDS);
        return true;
    }

    public WheelGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }
}

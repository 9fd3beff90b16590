package app.wheelview;

import com.cyveren.douguolite.function.pickerView.WheelView;

/**
 * One step of a fling: moves the wheel by a hundredth of the current speed and slows it down by
 * 20 each step. Without loop the wheel bounces back at either end; once the speed is down to 20
 * the wheel settles on the nearest item.
 */
public final class WheelFlingTask implements Runnable {

    private float currentVelocityY;
    private final float firstVelocityY;
    private final WheelView wheelView;

    public WheelFlingTask(WheelView wheelView, float velocityY) {
        super();
        this.wheelView = wheelView;
        this.firstVelocityY = velocityY;
        currentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        // The first step caps the speed at 2000 either way.
        if (currentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(firstVelocityY) > 2000F) {
                currentVelocityY = firstVelocityY > 0 ? 2000F : -2000F;
            } else {
                currentVelocityY = firstVelocityY;
            }
        }
        if (Math.abs(currentVelocityY) >= 0.0F && Math.abs(currentVelocityY) <= 20F) {
            wheelView.cancelScheduledTask();
            wheelView.getMessageHandler().sendEmptyMessage(WheelView.WHAT_SMOOTH_SCROLL);
            return;
        }
        int dy = (int) (currentVelocityY / 100F);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - dy);
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheelView.getTotalScrollY() + dy;
            } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + dy;
            }
            if (wheelView.getTotalScrollY() <= top) {
                currentVelocityY = 40F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                currentVelocityY = -40F;
            }
        }
        if (currentVelocityY < 0.0F) {
            currentVelocityY = currentVelocityY + 20F;
        } else {
            currentVelocityY = currentVelocityY - 20F;
        }
        wheelView.getMessageHandler().sendEmptyMessage(WheelView.WHAT_INVALIDATE);
    }
}

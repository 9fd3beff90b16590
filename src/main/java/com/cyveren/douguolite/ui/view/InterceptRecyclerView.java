package com.cyveren.douguolite.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives up a move to the children when it is more horizontal than vertical.
 */
public class InterceptRecyclerView extends RecyclerView {

    public int downX;
    public int downY;

    public InterceptRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Lets horizontal moves through to the children instead of intercepting them.
    @Override // androidx.recyclerview.widget.RecyclerView
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int action = motionEvent.getAction();
        // Only ACTION_DOWN and ACTION_MOVE are handled here. Every other action goes to the default
        // handling.
        if (action != MotionEvent.ACTION_DOWN) {
            // Travel is measured from the last down. For example, dx 30 against dy 10 is never
            // intercepted, and a tie goes to the default.
            if (action == MotionEvent.ACTION_MOVE && Math.abs(x - this.downX) > Math.abs(y - this.downY)) {
                return false;
            }
        } else {
            this.downX = x;
            this.downY = y;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}

package app.wheelview.listener;

import android.view.View;

import java.util.Date;

/**
 * Listener of a time picker: receives the date picked when it is confirmed.
 */
public interface OnTimeSelectListener {

    /**
     * The date picked in a time picker, with the view that confirmed it (may be null).
     */
    void onTimeSelect(Date date, View v);
}

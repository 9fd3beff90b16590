package app.wheelview.listener;

import android.view.View;

/**
 * Single-method callback that receives a picker's inflated custom layout, to bind its views.
 */
public interface CustomListener {

    /**
     * Called once the picker's layout is inflated.
     *
     * @param v The picker's layout
     */
    void customLayout(View v);

}

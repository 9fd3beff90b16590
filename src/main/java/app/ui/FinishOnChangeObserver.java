/*
 * On each change of the observed value, finishes the lastActivity of the MainActivity given at
 * construction, whatever the value is; a value that is not a Boolean fails the cast first.
 */
package app.ui;

import com.cyveren.douguolite.MainActivity;

import e.g.a.databinding.BaseActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class FinishOnChangeObserver implements Observer {
    public final MainActivity activity;

    @Override
    public final void onChanged(Object value) {
        value = (Boolean) value;
        BaseActivity activity = this.activity;
        int initialStep = MainActivity.initialStep;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.lastActivity.finish();
    }

    public FinishOnChangeObserver(MainActivity activity) {
        this.activity = activity;
    }
}

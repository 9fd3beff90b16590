package app.ui;

import com.cyveren.douguolite.MainActivity;

import e.g.a.databinding.BaseActivity;

import d.p.u;

import g.n.c.g_2;

public final class FinishOnChangeObserver implements u {
    public final MainActivity activity;

    /**
     * Every value, true or false, finishes activity.lastActivity; a non-Boolean value fails the
     * cast first.
     */
    @Override
    public final void d(Object value) {
        value = (Boolean) value;
        BaseActivity activity = this.activity;
        int initialStep = MainActivity.initialStep;
        g_2.e(activity, "this$0");
        activity.lastActivity.finish();
    }

    public FinishOnChangeObserver(MainActivity activity) {
        this.activity = activity;
    }
}

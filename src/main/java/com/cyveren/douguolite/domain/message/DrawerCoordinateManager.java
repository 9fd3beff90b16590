/*
 * Tracks live lifecycle owners by their class simple names. Each owner observed by INSTANCE adds
 * its name on create and removes it on destroy. After each change, emptyState is set so observers
 * learn when no owner remains.
 */
package com.cyveren.douguolite.domain.message;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import e.g.a.livedata.SingleLiveData;

import java.util.ArrayList;
import java.util.List;

public class DrawerCoordinateManager implements DefaultLifecycleObserver {

    public final List<String> activityNames = new ArrayList<>();
    public final SingleLiveData<Boolean> emptyState = new SingleLiveData<>();

    @Override
    public void onCreate(LifecycleOwner owner) {
        activityNames.add(owner.getClass().getSimpleName());
        emptyState.setValue(activityNames.size() == 0);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Only the first matching name is removed, so two live owners of one class still leave one
        // entry after the first is destroyed.
        activityNames.remove(owner.getClass().getSimpleName());
        emptyState.setValue(activityNames.size() == 0);
    }

    /** The only instance, to observe lifecycles with and to read emptyState from. */
    public static final DrawerCoordinateManager INSTANCE;

    private DrawerCoordinateManager() {
    }

    static {
        INSTANCE = new DrawerCoordinateManager();
    }

}

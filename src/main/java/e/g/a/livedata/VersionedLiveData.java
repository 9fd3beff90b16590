/*
 * The value carries a version counter that setValue bumps before dispatch, and every observer is
 * wrapped with the version current at registration, forwarding only non-null values set after
 * that. postValue ends in setValue on the main thread, so posted values are counted the same way.
 */
package e.g.a.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 只向观察者分发其注册之后设置的非空值
 */
public class VersionedLiveData<T> extends LiveData<T> {

    /**
     * Starts at -1 so the first setValue makes it 0, above the -1 captured by any observer added
     * before any value was set.
     */
    public final AtomicInteger version = new AtomicInteger(-1);

    public class VersionedObserver implements Observer<T> {

        public int version = -1;

        public final Observer<? super T> observer;

        public VersionedObserver(final Observer<? super T> observer, int version) {
            this.observer = observer;
            this.version = version;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o != null) {

                if (VersionedObserver.class == o.getClass()) {

                    VersionedObserver that = (VersionedObserver) o;

                    // Equality and hash follow only the wrapped observer and ignore version, so a
                    // fresh wrapper around the same observer matches the registered one when
                    // LiveData looks it up for removal.
                    return Objects.equals(this.observer, that.observer);

                }

            }

            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(observer);
        }

        @Override
        public void onChanged(T t) {

            // The captured version never changes: e.g. after two sets (version 1) a new observer
            // captures 1 and ignores the replayed latest value, then receives every value from the
            // next set onward.
            if (VersionedLiveData.this.version.get() > this.version) {

                if (t == null) {
                    // 空值不分发
                } else {

                    observer.onChanged(t);

                }

            }
        }
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        int version = this.version.get();
        super.observe(owner, new VersionedObserver(observer, version));
    }

    @Override
    public void observeForever(Observer<? super T> observer) {
        int version = this.version.get();
        super.observeForever(new VersionedObserver(observer, version));
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        if (observer.getClass().isAssignableFrom(VersionedObserver.class)) {
            super.removeObserver(observer);
        } else {
            // The -1 version plays no part here, since equals compares only the wrapped observer.
            super.removeObserver(new VersionedObserver(observer, -1));
        }
    }

    @Override
    public void setValue(T value) {
        version.getAndIncrement();
        super.setValue(value);
    }
}

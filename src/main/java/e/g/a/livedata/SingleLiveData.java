/*
 * Widens postValue and setValue to public while keeping VersionedLiveData's rule of delivering
 * only values newer than the observer.
 */
package e.g.a.livedata;

public class SingleLiveData<T> extends VersionedLiveData<T> {

    // 公开 postValue 与 setValue
    @Override
    public void postValue(T t) {
        super.postValue(t);
    }

    @Override
    public void setValue(T t) {
        super.setValue(t);
    }
}

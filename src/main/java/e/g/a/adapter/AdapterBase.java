/*
 * Abstract adapter contract: subclasses report item count and view types, and listeners subscribe
 * through the public DataSetObservable.
 */
package e.g.a.adapter;

import android.database.DataSetObservable;
import android.view.View;

public abstract class AdapterBase {
    public DataSetObservable observable = new DataSetObservable(); // 观察者

    public abstract int getItemCount();

    public abstract int getItemViewType();

    public abstract int getViewTypeCount();

    public View view;
}

// Stand-in for a support-library class, which is not served: the SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel 2.1.0) was built against the pre-AndroidX support
// library and names these classes; each one maps onto its AndroidX counterpart.
package android.support.v7.widget;

import android.content.Context;

/** Only used in type checks by the kernel; the app's lists are androidx RecyclerViews. */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}

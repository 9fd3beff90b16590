// Stand-in for a support-library class, which is not served: the SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel 2.1.0) was built against the pre-AndroidX support
// library and names these classes; each one maps onto its AndroidX counterpart.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

/** Only used in type checks by the kernel; the app's pagers are androidx ones. */
public abstract class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }
}

// Stand-in for a support-library class, which is not served: the SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel 2.1.0) was built against the pre-AndroidX support
// library and names these classes; each one maps onto its AndroidX counterpart.
package android.support.v4.view;

import android.view.ViewGroup;

/** The AndroidX helper under the support name (same methods). */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}

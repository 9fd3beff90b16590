// Stand-in for a support-library (design) class, which is not served: the SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel 2.1.0) names it when it looks for an AppBarLayout in a
// CoordinatorLayout. The app has neither, so these are never instantiated.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}

/*
 * Abstract binding base for a top recommendation layout; it keeps the TopRecommendWidget that a
 * subclass maps into recommendWidget.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.ui.view.RatioImageView;
import com.cyveren.douguolite.ui.widget.TopRecommendWidget;
import androidx.viewpager.widget.ViewPager;
import com.kunminx.architecture.ui.viewpagerindicator.CirclePageIndicator;
import com.kunminx.architecture.ui.viewpagerindicator.ReactPageIndicator;

public abstract class TopRecommendBinding extends ViewDataBinding {

  @Nullable
  public final com.cyveren.douguolite.ui.widget.TopRecommendWidget recommendWidget;

  /**
   * Of the five views received, only recommendWidget is stored; the two page indicators, the image
   * view and the view pager are not kept by this class.
   */
  public TopRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             CirclePageIndicator circleIndicator,
                             ReactPageIndicator reactIndicator,
                             RatioImageView imageView,
                             com.cyveren.douguolite.ui.widget.TopRecommendWidget recommendWidget,
                             androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recommendWidget = recommendWidget;
  }

}

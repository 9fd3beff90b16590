/*
 * Feed variant for the user's own page that adds one extra row type, a user card header, on top of
 * the feed's note, ad and footer rows. It resolves the header layout itself and passes every other
 * view type, and every bind, on to FeedAdapter.
 */
package app.feed.adapter;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.Bean;
import com.cyveren.douguolite.data.bean.UserBean;

import app.ui.binding.UserCardBinding;

public final class MineHeaderAdapter extends FeedAdapter {
  /**
   * Takes the next shared counter value when this class initializes. A superclass initializes
   * before its subclass, so FeedAdapter's constants are assigned first.
   */
  public static int TYPE_MINE_HEADER = viewTypeCounter++;

  public MineHeaderAdapter(Context context) {
    super(context);
  }

  @Override
  public int getLayoutRes(int viewType) {
    if (viewType == TYPE_MINE_HEADER) {
      return R.layout.adapter_mine_header;
    } else {
      return super.getLayoutRes(viewType);
    }
  }

  @Override
  public void onBindItem(ViewDataBinding binding, Bean item, RecyclerView.ViewHolder holder) {
    // An item shown with the user card layout must be a UserBean, or the cast throws.
    if (binding instanceof UserCardBinding) {
      ((UserCardBinding) binding).setUser(item == null ? null : ((UserBean) item));
    }
    super.onBindItem(binding, item, holder);
  }
}

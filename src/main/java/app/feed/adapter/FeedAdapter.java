/*
 * Vertical feed of notes and ads with an optional status footer. beans and viewTypes are parallel
 * lists: index i holds a row's item and its view type. addItem, removeItem and clearItems always
 * change both lists together. When hasFooter is set, one extra row after them uses TYPE_NET_WORK,
 * and its footer view shows loading, error or end-of-list state. appendFeeds turns server feed
 * entries into rows. For ad rows that have a preload distance, preloadDsp calls loadDspBean, and
 * AdLoadCallback removes the placeholder row when the request finishes.
 */
package app.feed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.Bean;
import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.data.bean.ListFeedBean;
import com.cyveren.douguolite.data.bean.ListResultBaseBean;
import com.cyveren.douguolite.data.bean.SimpleNoteBean;
import com.cyveren.douguolite.domain.request.CyverenRequest;
import com.cyveren.douguolite.ui.view.NetWorkView;

import androidx.recyclerview.widget.DiffUtil;

import app.ad.AdLogManager;
import app.ad.DspManager;
import app.ad.DspResultObserver;
import app.ui.binding.AbstractDspBinding;
import app.ui.binding.AdItemBindingBase;
import app.ui.binding.ListFooterBinding;
import app.ui.binding.NoteItemBinding;
import app.ui.binding.RatioAdItemBindingBase;
import app.ui.binding.SimpleNoteBaseBinding;
import app.ui.binding.SimpleNoteItemBaseBinding;
import app.device.info.ApiService;
import com.kunminx.architecture.data.response.ResponseResult;
import retrofit2.Call;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import app.login.widget.AdCloseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedAdapter extends BaseBindingAdapter<Bean, ViewDataBinding> {

  // view type 0 is the big-image note
  public static int viewTypeCounter = 1;

  /**
   * Values come from the shared counter in declaration order: 1 through 6 for these six constants,
   * leaving the counter at 7 for subclasses.
   */
  public static final int TYPE_NOTE_RIGHT = viewTypeCounter++;
  public static final int TYPE_NOTE_THREE = viewTypeCounter++; // 笔记三图

  public static final int TYPE_DSP_BIG = viewTypeCounter++;    // 大图一张
  public static final int TYPE_DSP_RIGHT = viewTypeCounter++;  // 左文右图
  public static final int TYPE_DSP_THREE = viewTypeCounter++;  // 广告三图
  public static final int TYPE_NET_WORK = viewTypeCounter++;

  public String emptyText;
  /**
   * Kept index-aligned with viewTypes; any code that edits one list must edit the other at the
   * same index.
   */
  public final List<Bean> beans = new CopyOnWriteArrayList<>();
  public final List<Integer> viewTypes = new CopyOnWriteArrayList<>();
  public boolean isError;
  public NetWorkView.ClickListener netWorkClickListener;

  public FeedAdapter(Context context) {
    super(context, new DiffUtil.ItemCallback<Bean>() {
      @Override
      public boolean areItemsTheSame(Bean oldItem, Bean newItem) {
        // Two items are the same row only if they are the same object. areContentsTheSame then
        // compares them with equals.
        return oldItem == newItem;
      }

      @Override
      public boolean areContentsTheSame(Bean oldItem, Bean newItem) {
        return oldItem.equals(newItem);
      }
    });
  }

  @Override
  public Bean getItem(int position) {
    // The footer row sits at position beans.size(), so binding it gets a fresh empty Bean instead
    // of failing an index check.
    return beans != null && position < beans.size() ? beans.get(position) : new Bean();
  }

  public boolean hasFooter = false;
  /**
   * Set by callers so that the next footer bind shows the "more items" view once. onBindItem
   * clears it, and later binds go back to the spinner.
   */
  public boolean pendingRefresh = false;
  public long lastUpdateTime = 0;
  public ArrayList<Integer> feedTypes = new ArrayList<>();

  public void appendFeeds(ArrayList<ListFeedBean> feeds) {
    for (int i = 0; feeds != null && i < feeds.size(); i++) {
      ListFeedBean feed = feeds.get(i);
      if (feed == null) continue;
      switch (feed.type) {
        case 1:    //原生笔记
          // Note style 1 maps to view type 0 (big image), 2 to TYPE_NOTE_RIGHT and 3 to
          // TYPE_NOTE_THREE. A note with any other style adds no row.
          if (feed.style == 1) {
            addItem(feed, 0, -1);
          } else if (feed.style == 2) {
            addItem(feed, TYPE_NOTE_RIGHT, -1);
          } else if (feed.style == 3) {
            addItem(feed, TYPE_NOTE_THREE, -1);
          }
          break;
        case 2:        //原生广告
          boolean isClosed = false;
          // Checks every closed id, so an ad whose id was closed earlier is not added again.
          for (int j = 0; j < AdCloseView.closedAdIds.size(); j++) {
            if (feed.commercial != null && AdCloseView.closedAdIds.get(j).equals(feed.commercial.id)) {
              isClosed = true;
            }
          }
          if (!isClosed && feed.commercial != null) {
            // The inner ad copies the wrapper's type and style, because only the DspBean goes into
            // beans and reportItemExposure later reads its type.
            feed.commercial.type = feed.type;
            feed.commercial.style = feed.style;
            if (feed.style == 1) {
              addItem(feed.commercial, TYPE_DSP_BIG, -1);
            } else if (feed.style == 2) {
              addItem(feed.commercial, TYPE_DSP_RIGHT, -1);
            } else if (feed.style == 3) {
              addItem(feed.commercial, TYPE_DSP_THREE, -1);
            }
          }
          break;
      }
    }
    // tell the adapter's observers that the data changed
    notifyDataSetChanged();
  }

  @Override
  public void onBindItem(ViewDataBinding binding, Bean item, RecyclerView.ViewHolder holder) {
    View view = holder.itemView;
    // Stores the holder on the row view so code that only has the view can find its holder.
    view.setTag(holder);
    // Chooses the behavior by binding class, and the first match wins. Each of the three note
    // bindings accepts either a feed wrapper, using its note, or a bare SimpleNoteBean. Any other
    // item leaves the binding unchanged.
    if (binding instanceof NoteItemBinding) {
      NoteItemBinding noteItemBinding = (NoteItemBinding) binding;
      SimpleNoteBean note;
      if (item instanceof ListFeedBean) {
        note = ((ListFeedBean) item).note;
      } else if (item instanceof SimpleNoteBean) {
        note = (SimpleNoteBean) item;
      } else {
        return;
      }
      noteItemBinding.setNote(note);
      return;
    }

    if (binding instanceof SimpleNoteBaseBinding) {
      SimpleNoteBaseBinding noteBaseBinding = (SimpleNoteBaseBinding) binding;

      SimpleNoteBean note;
      if (item instanceof ListFeedBean) {
        note = ((ListFeedBean) item).note;
      } else if (item instanceof SimpleNoteBean) {
        note = (SimpleNoteBean) item;
      } else {
        return;
      }
      noteBaseBinding.setNote(note);
      return;
    }
    if (binding instanceof SimpleNoteItemBaseBinding) {
      SimpleNoteItemBaseBinding noteItemBaseBinding = (SimpleNoteItemBaseBinding) binding;
      SimpleNoteBean note;
      if (item instanceof ListFeedBean) {
        note = ((ListFeedBean) item).note;
      } else if (item instanceof SimpleNoteBean) {
        note = (SimpleNoteBean) item;
      } else {
        return;
      }
      noteItemBaseBinding.setNote(note);
      return;
    }

    if (binding instanceof ListFooterBinding) {
      ListFooterBinding listFooterBinding = ((ListFooterBinding) binding);

      if (beans == null) return;
      NetWorkView netWorkView = listFooterBinding.networkView;
      NetWorkView.ClickListener clickListener = netWorkClickListener;
      if (clickListener != null) {
        netWorkView.setNetWorkViewClickListener(clickListener);
      }

      // errors while switching the footer state are ignored
      try {
        // With isError set and no emptyText, an empty list shows the server's empty_text. A
        // non-empty list shows end_text if the server sent one, and otherwise the list-ending
        // view. With emptyText set, the no-data view uses the server's empty_text if present, and
        // otherwise emptyText.
        if (isError) {
          String message = emptyText;
          if (TextUtils.isEmpty(message)) {
            if (beans.isEmpty()) {
              message = emptyText;
              ListResultBaseBean resultBean = netWorkView.listResultBaseBean;
              netWorkView.showNoData(resultBean != null && !TextUtils.isEmpty(resultBean.empty_text) ? netWorkView.listResultBaseBean.empty_text : message);
            } else {
              ListResultBaseBean resultBean = netWorkView.listResultBaseBean;
              if (resultBean != null && !TextUtils.isEmpty(resultBean.end_text)) {
                netWorkView.showNoData(netWorkView.listResultBaseBean.end_text);
                return;
              }
              netWorkView.moreItemsView.setVisibility(View.GONE);
              netWorkView.progressView.setVisibility(View.GONE);
              netWorkView.loadAnimation.stop();
              netWorkView.noDataView.setVisibility(View.GONE);
              netWorkView.listEndingView.setVisibility(View.VISIBLE);
            }
          } else {
            message = emptyText;
            ListResultBaseBean resultBean = netWorkView.listResultBaseBean;
            netWorkView.showNoData(resultBean != null && !TextUtils.isEmpty(resultBean.empty_text) ? netWorkView.listResultBaseBean.empty_text : message);
          }
        } else {
          // With no error, an empty list hides every footer view. A pending refresh shows "more
          // items" for one bind. Any other case shows the loading spinner and starts its
          // animation.
          if (beans.isEmpty()) {
            // data为空
            netWorkView.moreItemsView.setVisibility(View.GONE);
            netWorkView.progressView.setVisibility(View.GONE);
            netWorkView.loadAnimation.stop();
            netWorkView.noDataView.setVisibility(View.GONE);
            netWorkView.listEndingView.setVisibility(View.GONE);
          } else if (pendingRefresh) {
            pendingRefresh = false;
            netWorkView.moreItemsView.setVisibility(View.VISIBLE);
            netWorkView.progressView.setVisibility(View.GONE);
            netWorkView.loadAnimation.stop();
            netWorkView.noDataView.setVisibility(View.GONE);
            netWorkView.listEndingView.setVisibility(View.GONE);
          } else {
            netWorkView.moreItemsView.setVisibility(View.GONE);
            netWorkView.progressView.setVisibility(View.VISIBLE);
            netWorkView.loadAnimation.start();
            netWorkView.noDataView.setVisibility(View.GONE);
            netWorkView.listEndingView.setVisibility(View.GONE);
          }
        }
      } catch (Exception ignored) {
      }
      return;
    }

    if (binding instanceof RatioAdItemBindingBase) {
      RatioAdItemBindingBase ratioAdItemBinding = (RatioAdItemBindingBase) binding;
      // The cast assumes ad layouts only ever receive DspBean items, which addItem ensures for the
      // ad view types set in appendFeeds.
      ratioAdItemBinding.setDspBean((DspBean) item);
      ratioAdItemBinding.setAdItem(this);
      // The position is read when the row is bound, so it is out of date if rows are later
      // inserted or removed without rebinding this one.
      ratioAdItemBinding.setPosition(holder.getAdapterPosition());
      return;
    }

    if (binding instanceof AdItemBindingBase) {
      AdItemBindingBase adItemBinding = (AdItemBindingBase) binding;
      adItemBinding.setDspBean((DspBean) item);
      adItemBinding.setAdItem(this);
      adItemBinding.setPosition(holder.getAdapterPosition());
      return;
    }

    if (binding instanceof AbstractDspBinding) {
      AbstractDspBinding dspData = (AbstractDspBinding) binding;
      dspData.setDspBean((DspBean) item);
      dspData.setItemViewModel(this);
      dspData.setPosition(holder.getAdapterPosition());
    }
  }

  /**
   * Does not notify the RecyclerView, so callers must do so, as replaceItem and AdLoadCallback do.
   * An index past the end is ignored, but a negative index reaches List.remove and throws.
   */
  public void removeItem(int position) {
    if (position < beans.size()) {
      beans.remove(position);
    }
    if (viewTypes != null && position < viewTypes.size()) {
      viewTypes.remove(position);
    }
  }

  @Override
  public int getItemCount() {
    if (viewTypes == null) {
      return 0;
    }
    // one extra row for the footer
    return hasFooter ? viewTypes.size() + 1 : viewTypes.size();
  }

  @Override
  public int getItemViewType(int position) {
    if (viewTypes == null) {
      return 0;
    }
    if (hasFooter && viewTypes.size() == position) {
      return TYPE_NET_WORK;
    }
    return viewTypes.get(position);
  }

  @Override
  public int getLayoutRes(int viewType) {
    if (viewType == 0) {
      return R.layout.adapter_note_big;
    } else if (viewType == TYPE_NET_WORK) {
      return R.layout.v_net_work_view;
    } else if (viewType == TYPE_NOTE_RIGHT) {
      return R.layout.adapter_note_right;
    } else if (viewType == TYPE_NOTE_THREE) {
      return R.layout.adapter_note_three;
    } else if (viewType == TYPE_DSP_BIG) {
      return R.layout.adapter_dsp_big;
    } else if (viewType == TYPE_DSP_RIGHT) {
      return R.layout.adapter_dsp_right;
    } else if (viewType == TYPE_DSP_THREE) {
      return R.layout.adapter_dsp_three;
    }
    // An unknown view type returns resource id 0, so subclasses that add types must handle them
    // before calling this method.
    return 0;
  }

  // a position outside the list appends the item at the end
  public void addItem(Bean item, int viewType, int position) {
    // The view type is recorded on the ad itself before the list checks, so the ad keeps it even
    // if the row is not added.
    if (item instanceof DspBean) {
      ((DspBean) item).feedType = viewType;
    }
    if (beans == null || viewTypes == null) return;
    // For example, with 3 rows, position 1 inserts before the old second row and shifts it to
    // index 2, and position 3 inserts at the end.
    if (position >= 0 && position <= beans.size()) {
      viewTypes.add(position, viewType);
      beans.add(position, item);
    } else {
      viewTypes.add(viewType);
      beans.add(item);
    }
  }

  public void clearItems() {
    if (beans != null) {
      beans.clear();
    }
    if (viewTypes != null) {
      viewTypes.clear();
    }
  }

  public List<Bean> getItems() {
    // When the list is empty the caller gets a new detached list. Otherwise it gets the live beans
    // list, so changes to it change the adapter.
    if (beans == null || beans.isEmpty()) return new ArrayList<>();
    return beans;
  }

  public boolean isEmpty() {
    return beans == null || beans.isEmpty();
  }

  /**
   * pos is the row the user has reached. An ad at index 10 with preload 3 loads once pos reaches
   * 8, since 10 - 3 + 1 = 8. loadDspBean sets requestStartTime to a nonzero value, so each ad is
   * requested at most once.
   */
  public void preloadDsp(int pos) {
    for (int i = 0; i < getItems().size(); i++) {
      Object object = getItems().get(i);
      if (object instanceof DspBean && ((DspBean) object).preload != 0) {
        DspBean dspBean = (DspBean) object;
        if ((i - dspBean.preload + 1) <= pos && dspBean.requestStartTime == 0) {
          loadDspBean(dspBean, (DspBean) object);
        }
      }
    }
  }

  public final void reportItemExposure(int position) {
    // position must index an entry of beans; the footer row's position is out of range here and
    // throws.
    Object object = beans.get(position);
    int type = 0;
    String targetId = "";
    String recall = "";
    if (object instanceof ListFeedBean) {
      ListFeedBean feedBean = (ListFeedBean) object;
      type = feedBean.type;
      if (feedBean.note != null) {
        targetId = feedBean.note.id + "";
        recall = feedBean.note.recall;
      }
    } else if (object instanceof DspBean) {
      DspBean dspBean = (DspBean) object;
      type = dspBean.type;
      targetId = dspBean.id;
    }
    ApiClient apiClient = ApiClient.getInstance();
    HashMap<String, String> params = new HashMap<>();
    params.put("target_id", targetId);
    params.put("target_type", type + "");
    params.put("recall", recall);
    // The server receives a 1-based index, so the first row is reported as 1.
    params.put("index", (position + 1) + "");
    // The call is also stored as the client's currentCall before ResponseCallback takes it.
    Call<ResponseResult<Bean>> call = apiClient.currentCall = apiClient.retrofit.create(ApiService.class).postBrowseEvent(params);
    new ResponseCallback<>(call, null);
  }

  public void loadDspBean(DspBean item, DspBean dspBean) {
    // Creates the shared DspManager the first time it is needed.
    if (DspManager.instance == null) {
      DspManager.instance = new DspManager();
    }
    DspManager dspManager = DspManager.instance;
    // The adapter's context must be a ComponentActivity, because the request is tied to the
    // activity's lifecycle.
    ComponentActivity activity = (ComponentActivity) mContext;
    DspManager.DspCallback callback = new AdLoadCallback(this, item);
    if (dspBean == null) {
      // With no ad, the callback runs at once and removes item's row.
      callback.onDspReady(null);
    } else if (!dspBean.isLoading) {
      dspBean.requestStartTime = System.currentTimeMillis();
      dspBean.isLoading = true;
      // only channel 1 is requested here
      if (dspBean.channel == 1) {
        CyverenRequest request = new CyverenRequest();
        // Registering the request as a lifecycle observer, and observing its result with the
        // activity as owner, ties both to the activity's lifecycle.
        activity.getLifecycle().addObserver(request);
        request.cyverenResult.observe(activity, new DspResultObserver(dspManager, dspBean, callback));
        AdLogManager.submit(dspBean, 3, null);
        request.search(dspBean.id, 1);
      }
    }
  }

  /**
   * Swaps the row that holds oldItem for replacement, keeping the row's view type, and tells the
   * RecyclerView. Nothing happens when oldItem is no longer listed.
   */
  public void replaceItem(Bean oldItem, Bean replacement) {
    // indexOf uses equals, so the first row equal to oldItem is the one replaced.
    int position = beans.indexOf(oldItem);
    if (position < 0) {
      return;
    }
    int viewType = viewTypes.get(position);
    // Removing and re-adding at the same index keeps beans and viewTypes aligned. The single
    // notifyItemChanged rebinds the row in place.
    removeItem(position);
    addItem(replacement, viewType, position);
    notifyItemChanged(position);
  }

  /**
   * Result of one ad request started by loadDspBean. adapter is the feed that asked; item is the
   * placeholder row the result replaces. A ready-but-empty result removes that row.
   */
  public static class AdLoadCallback extends DspManager.DspCallback {
    public final FeedAdapter adapter;
    public final DspBean item;

    public AdLoadCallback(FeedAdapter adapter, DspBean item) {
      this.adapter = adapter;
      this.item = item;
    }

    @Override
    public void onDspReady(DspBean loadedBean) {
      // The row may already be gone, through removal or clearItems, by the time the request
      // finishes. In that case nothing changes.
      if (!adapter.getItems().contains(item)) {
        return;
      }
      int position = adapter.getItems().indexOf(item);
      adapter.removeItem(position);
      adapter.notifyItemRemoved(position);
    }
  }
}

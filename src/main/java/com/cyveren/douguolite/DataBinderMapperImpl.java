/*
 * Maps this module's layout resources to their ViewDataBinding classes for the data-binding
 * library. INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local constant from 1 to 35 that
 * getDataBinder switches on, checking the root view's tag before building the binding.
 * InnerLayoutIdLookup goes the other way, from a root tag such as "layout/a_home_0" to the
 * R.layout id, for getLayoutId. collectDependencies hands the library mappers to the data-binding
 * runtime, which consults them for layouts this mapper does not know.
 */
package com.cyveren.douguolite;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.AdCloseBinding;
import app.ui.binding.AdItemBinding;
import app.ui.binding.CancelImageBinding;
import app.ui.binding.ClickableLabelBinding;
import app.ui.binding.ContainerBindingImpl;
import app.ui.binding.DspAdBinding;
import app.ui.binding.DspCaptionBinding;
import app.ui.binding.ErrorLayoutBindingImpl;
import app.ui.binding.HomeBarItemBinding;
import app.ui.binding.HomeContentBindingImpl;
import app.ui.binding.ListEndingBinding;
import app.ui.binding.MainBindingImpl;
import app.ui.binding.NoteContentBinding;
import app.ui.binding.NoteDetailBinding;
import app.ui.binding.NoteFavoriteListBinding;
import app.ui.binding.NoteFragmentBinding;
import app.ui.binding.NoteItemBindingImpl;
import app.ui.binding.NoteVideoBindingImpl;
import app.ui.binding.PreviewToolbarBinding;
import app.ui.binding.PrivacyAuthorizationBinding;
import app.ui.binding.RatioAdItemBinding;
import app.ui.binding.RecyclerRefreshBinding;
import app.ui.binding.RefreshListBindingImpl;
import app.ui.binding.SimpleNoteItemBinding;
import app.ui.binding.SplashBreatheBinding;
import app.ui.binding.SplashFragmentBindingImpl;
import app.ui.binding.TabBarBindingImpl;
import app.ui.binding.ThreeImageNoteItemBinding;
import app.ui.binding.ToolbarIncludeBinding;
import app.ui.binding.TopRecommendBindingImpl;
import app.ui.binding.TopRecommendContainerBinding;
import app.ui.binding.UserCardBindingImpl;
import app.ui.binding.UserPhotoBinding;
import app.ui.binding.WebPageBinding;
import app.ui.binding.WebViewControlBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as "not a layout of this module".
   */
  private static final int LAYOUT_AHOME = 1;

  private static final int LAYOUT_AMAIN = 2;

  private static final int LAYOUT_ANOTE = 3;

  private static final int LAYOUT_ANOTEBROWSEHISTORY = 4;

  private static final int LAYOUT_ANOTEFAVORITELIST = 5;

  private static final int LAYOUT_ATESTLIST = 6;

  private static final int LAYOUT_AUSERPHOTO = 7;

  private static final int LAYOUT_AWEBVIEW = 8;

  /**
   * The activity_native_splash constant sits between the a_ and adapter_ groups; the constants
   * follow the alphabetical order of the layout names, not any order of use.
   */
  private static final int LAYOUT_ACTIVITYNATIVESPLASH = 9;

  private static final int LAYOUT_ADAPTERDSPBIG = 10;

  private static final int LAYOUT_ADAPTERDSPRIGHT = 11;

  private static final int LAYOUT_ADAPTERDSPTHREE = 12;

  private static final int LAYOUT_ADAPTERHOMETOPBANNER = 13;

  private static final int LAYOUT_ADAPTERMINEHEADER = 14;

  private static final int LAYOUT_ADAPTERNOTEBIG = 15;

  private static final int LAYOUT_ADAPTERNOTECONTENT = 16;

  private static final int LAYOUT_ADAPTERNOTERIGHT = 17;

  private static final int LAYOUT_ADAPTERNOTETHREE = 18;

  private static final int LAYOUT_ADAPTERNOTEVIDEO = 19;

  private static final int LAYOUT_FRAGMENTHOME = 20;

  private static final int LAYOUT_FRAGMENTMINE = 21;

  private static final int LAYOUT_SHOWPRIVACYAUTHORIZATION = 22;

  private static final int LAYOUT_VADCLOSE = 23;

  private static final int LAYOUT_VADPROMPTCONTAINER = 24;

  private static final int LAYOUT_VBAR = 25;

  private static final int LAYOUT_VEMPTYVIEW = 26;

  private static final int LAYOUT_VERRORITEM = 27;

  private static final int LAYOUT_VHOMEBOTTOMBAR = 28;

  private static final int LAYOUT_VNETWORKVIEW = 29;

  private static final int LAYOUT_VSPLASH = 30;

  private static final int LAYOUT_VSPLASHBREATHELAYOUT = 31;

  private static final int LAYOUT_VTOOLBAR = 32;

  private static final int LAYOUT_VTOPRECOMMENDWIDGET = 33;

  private static final int LAYOUT_VUSERPHOTO = 34;

  /**
   * The highest constant, 35, equals the number of layouts and the initial capacity of both lookup
   * tables.
   */
  private static final int LAYOUT_VWEBVIEWEX = 35;

  /**
   * Keys are R.layout ids and values are the local constants above; it is public and mutable, so
   * anything that puts into it changes what getDataBinder recognizes.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Each layout here needs a matching case in getDataBinder and an entry in InnerLayoutIdLookup.
    // A layout put here without a case falls out of the switch and getDataBinder returns null
    // instead of throwing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a_home, LAYOUT_AHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a_main, LAYOUT_AMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a_note, LAYOUT_ANOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a_note_browse_history, LAYOUT_ANOTEBROWSEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a_note_favorite_list, LAYOUT_ANOTEFAVORITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a_test_list, LAYOUT_ATESTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a_user_photo, LAYOUT_AUSERPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a_webview, LAYOUT_AWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_native_splash, LAYOUT_ACTIVITYNATIVESPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_dsp_big, LAYOUT_ADAPTERDSPBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_dsp_right, LAYOUT_ADAPTERDSPRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_dsp_three, LAYOUT_ADAPTERDSPTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_home_top_banner, LAYOUT_ADAPTERHOMETOPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_mine_header, LAYOUT_ADAPTERMINEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_note_big, LAYOUT_ADAPTERNOTEBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_note_content, LAYOUT_ADAPTERNOTECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_note_right, LAYOUT_ADAPTERNOTERIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_note_three, LAYOUT_ADAPTERNOTETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_note_video, LAYOUT_ADAPTERNOTEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_privacy_authorization, LAYOUT_SHOWPRIVACYAUTHORIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_ad_close, LAYOUT_VADCLOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_ad_prompt_container, LAYOUT_VADPROMPTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_bar, LAYOUT_VBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_empty_view, LAYOUT_VEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_error_item, LAYOUT_VERRORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_home_bottom_bar, LAYOUT_VHOMEBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_net_work_view, LAYOUT_VNETWORKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_splash, LAYOUT_VSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_splash_breathe_layout, LAYOUT_VSPLASHBREATHELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_toolbar, LAYOUT_VTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_top_recommend_widget, LAYOUT_VTOPRECOMMENDWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_user_photo, LAYOUT_VUSERPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_webview_ex, LAYOUT_VWEBVIEWEX);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below; each one resolves the layouts of its own
    // library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kunminx.architecture.DataBinderMapperImpl());
    result.add(new com.kunminx.binding_recyclerview.DataBinderMapperImpl());
    result.add(new com.kunminx.strictdatabinding.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids missing from the lookup give 0 and skip straight to the null return at the end, which
    // tells the caller this mapper does not own the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root with no tag fails before the switch, so even a recognized layout cannot be bound
      // from an untagged view.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every case has the same shape: the exact root tag of its own layout builds the binding,
        // anything else throws IllegalArgumentException naming the layout and the received tag.
        // E.g. layout a_home with tag "layout/a_home_0" yields HomeContentBindingImpl, while
        // a_home with tag "layout/a_main_0" throws.
        case  LAYOUT_AHOME: {
          if ("layout/a_home_0".equals(tag)) {
            return new HomeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for a_home is invalid. Received: " + tag);
        }
        case  LAYOUT_AMAIN: {
          if ("layout/a_main_0".equals(tag)) {
            // a_main, the layout MainActivity uses, is bound to MainBindingImpl.
            return new MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for a_main is invalid. Received: " + tag);
        }
        // a_note builds NoteDetailBinding; callers that cast the result need this class, whose
        // name does not follow from the layout name.
        case  LAYOUT_ANOTE: {
          if ("layout/a_note_0".equals(tag)) {
            return new NoteDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for a_note is invalid. Received: " + tag);
        }
        // a_note_browse_history builds NoteFragmentBinding, so a search for the layout name finds
        // this case, not the binding class.
        case  LAYOUT_ANOTEBROWSEHISTORY: {
          if ("layout/a_note_browse_history_0".equals(tag)) {
            return new NoteFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for a_note_browse_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ANOTEFAVORITELIST: {
          if ("layout/a_note_favorite_list_0".equals(tag)) {
            return new NoteFavoriteListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for a_note_favorite_list is invalid. Received: " + tag);
        }
        // a_test_list builds ToolbarIncludeBinding, a different class from the
        // PreviewToolbarBinding built for v_toolbar further down.
        case  LAYOUT_ATESTLIST: {
          if ("layout/a_test_list_0".equals(tag)) {
            return new ToolbarIncludeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for a_test_list is invalid. Received: " + tag);
        }
        // a_user_photo builds CancelImageBinding, while v_user_photo builds UserPhotoBinding; the
        // two photo layouts return different types.
        case  LAYOUT_AUSERPHOTO: {
          if ("layout/a_user_photo_0".equals(tag)) {
            return new CancelImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for a_user_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_AWEBVIEW: {
          if ("layout/a_webview_0".equals(tag)) {
            return new WebPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for a_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNATIVESPLASH: {
          if ("layout/activity_native_splash_0".equals(tag)) {
            // Two splash layouts map to different classes: activity_native_splash to
            // ContainerBindingImpl here, and v_splash to SplashFragmentBindingImpl below.
            return new ContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_native_splash is invalid. Received: " + tag);
        }
        // The three dsp adapter layouts each get their own class: adapter_dsp_big gives
        // RatioAdItemBinding, adapter_dsp_right gives AdItemBinding and adapter_dsp_three gives
        // DspAdBinding.
        case  LAYOUT_ADAPTERDSPBIG: {
          if ("layout/adapter_dsp_big_0".equals(tag)) {
            return new RatioAdItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_dsp_big is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDSPRIGHT: {
          if ("layout/adapter_dsp_right_0".equals(tag)) {
            return new AdItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_dsp_right is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDSPTHREE: {
          if ("layout/adapter_dsp_three_0".equals(tag)) {
            return new DspAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_dsp_three is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHOMETOPBANNER: {
          if ("layout/adapter_home_top_banner_0".equals(tag)) {
            // adapter_home_top_banner is bound to TopRecommendContainerBinding, and
            // v_top_recommend_widget below is bound to TopRecommendBindingImpl.
            return new TopRecommendContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_home_top_banner is invalid. Received: " + tag);
        }
        // adapter_mine_header builds UserCardBindingImpl; changing that class's constructor means
        // changing this call too.
        case  LAYOUT_ADAPTERMINEHEADER: {
          if ("layout/adapter_mine_header_0".equals(tag)) {
            return new UserCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_mine_header is invalid. Received: " + tag);
        }
        // The note adapter layouts map one to one: big to NoteItemBindingImpl, content to
        // NoteContentBinding, right to SimpleNoteItemBinding, three to ThreeImageNoteItemBinding
        // and video to NoteVideoBindingImpl.
        case  LAYOUT_ADAPTERNOTEBIG: {
          if ("layout/adapter_note_big_0".equals(tag)) {
            return new NoteItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_note_big is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERNOTECONTENT: {
          if ("layout/adapter_note_content_0".equals(tag)) {
            return new NoteContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_note_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERNOTERIGHT: {
          if ("layout/adapter_note_right_0".equals(tag)) {
            return new SimpleNoteItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_note_right is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERNOTETHREE: {
          if ("layout/adapter_note_three_0".equals(tag)) {
            return new ThreeImageNoteItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_note_three is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERNOTEVIDEO: {
          if ("layout/adapter_note_video_0".equals(tag)) {
            return new NoteVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_note_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            // fragment_home uses RefreshListBindingImpl, while fragment_mine below uses
            // RecyclerRefreshBinding.
            return new RefreshListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new RecyclerRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        // show_privacy_authorization builds PrivacyAuthorizationBinding; like every case, a
        // mismatched tag throws rather than returning null.
        case  LAYOUT_SHOWPRIVACYAUTHORIZATION: {
          if ("layout/show_privacy_authorization_0".equals(tag)) {
            return new PrivacyAuthorizationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for show_privacy_authorization is invalid. Received: " + tag);
        }
        // v_ad_close builds AdCloseBinding and v_ad_prompt_container below builds
        // DspCaptionBinding.
        case  LAYOUT_VADCLOSE: {
          if ("layout/v_ad_close_0".equals(tag)) {
            return new AdCloseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for v_ad_close is invalid. Received: " + tag);
        }
        case  LAYOUT_VADPROMPTCONTAINER: {
          if ("layout/v_ad_prompt_container_0".equals(tag)) {
            return new DspCaptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for v_ad_prompt_container is invalid. Received: " + tag);
        }
        // v_bar builds HomeBarItemBinding, and v_home_bottom_bar further down builds
        // TabBarBindingImpl; the two bar layouts are separate types.
        case  LAYOUT_VBAR: {
          if ("layout/v_bar_0".equals(tag)) {
            return new HomeBarItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for v_bar is invalid. Received: " + tag);
        }
        // v_empty_view builds ClickableLabelBinding and v_net_work_view further down builds
        // ListEndingBinding; neither class name matches its layout name.
        case  LAYOUT_VEMPTYVIEW: {
          if ("layout/v_empty_view_0".equals(tag)) {
            return new ClickableLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for v_empty_view is invalid. Received: " + tag);
        }
        // v_error_item builds ErrorLayoutBindingImpl.
        case  LAYOUT_VERRORITEM: {
          if ("layout/v_error_item_0".equals(tag)) {
            return new ErrorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v_error_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VHOMEBOTTOMBAR: {
          if ("layout/v_home_bottom_bar_0".equals(tag)) {
            return new TabBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v_home_bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VNETWORKVIEW: {
          if ("layout/v_net_work_view_0".equals(tag)) {
            return new ListEndingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for v_net_work_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VSPLASH: {
          if ("layout/v_splash_0".equals(tag)) {
            return new SplashFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v_splash is invalid. Received: " + tag);
        }
        // v_splash_breathe_layout builds SplashBreatheBinding, a third splash-related class beside
        // the two noted above.
        case  LAYOUT_VSPLASHBREATHELAYOUT: {
          if ("layout/v_splash_breathe_layout_0".equals(tag)) {
            return new SplashBreatheBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for v_splash_breathe_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VTOOLBAR: {
          if ("layout/v_toolbar_0".equals(tag)) {
            return new PreviewToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for v_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VTOPRECOMMENDWIDGET: {
          if ("layout/v_top_recommend_widget_0".equals(tag)) {
            return new TopRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v_top_recommend_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_VUSERPHOTO: {
          if ("layout/v_user_photo_0".equals(tag)) {
            return new UserPhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for v_user_photo is invalid. Received: " + tag);
        }
        // Last case. A new layout needs a constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a case
        // here and an InnerLayoutIdLookup entry, all four agreeing on the tag and class.
        case  LAYOUT_VWEBVIEWEX: {
          if ("layout/v_webview_ex_0".equals(tag)) {
            return new WebViewControlBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for v_webview_ex is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids this mapper does not own and for a local id with no case in the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty root array gives null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the tag of the first root is checked; any tagged input still ends in
    // null, because none of this module's layouts is bound from several roots here.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The layout for a root tag "layout/<name>_0" (used by DataBindingUtil.bind on an inflated root);
   * 0 when the tag is not one of this module's layouts.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional keeps the Integer from being unboxed when the tag is unknown, which would
    // otherwise throw a NullPointerException.
    return layoutId == null ? 0 : layoutId;
  }

  /** The name of a binding variable id (BR), or null for an unknown id. */
  @Override
  public String convertBrIdToString(int localId) {
    // Ids are indexes into BR.NAMES, so the range test is the whole lookup; -1 or an id equal to
    // the array length both give null.
    return localId >= 0 && localId < BR.NAMES.length ? BR.NAMES[localId] : null;
  }

  /**
   * Holding the map in a nested class means its static block runs only on first use, i.e. the
   * first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(35);

    static {
      // Each key must match the tag string tested in getDataBinder for the same layout; a key
      // without a matching case produces a layout id that getDataBinder turns into null.
      sKeys.put("layout/a_home_0", R.layout.a_home);
      sKeys.put("layout/a_main_0", R.layout.a_main);
      sKeys.put("layout/a_note_0", R.layout.a_note);
      sKeys.put("layout/a_note_browse_history_0", R.layout.a_note_browse_history);
      sKeys.put("layout/a_note_favorite_list_0", R.layout.a_note_favorite_list);
      sKeys.put("layout/a_test_list_0", R.layout.a_test_list);
      sKeys.put("layout/a_user_photo_0", R.layout.a_user_photo);
      sKeys.put("layout/a_webview_0", R.layout.a_webview);
      sKeys.put("layout/activity_native_splash_0", R.layout.activity_native_splash);
      sKeys.put("layout/adapter_dsp_big_0", R.layout.adapter_dsp_big);
      sKeys.put("layout/adapter_dsp_right_0", R.layout.adapter_dsp_right);
      sKeys.put("layout/adapter_dsp_three_0", R.layout.adapter_dsp_three);
      sKeys.put("layout/adapter_home_top_banner_0", R.layout.adapter_home_top_banner);
      sKeys.put("layout/adapter_mine_header_0", R.layout.adapter_mine_header);
      sKeys.put("layout/adapter_note_big_0", R.layout.adapter_note_big);
      sKeys.put("layout/adapter_note_content_0", R.layout.adapter_note_content);
      sKeys.put("layout/adapter_note_right_0", R.layout.adapter_note_right);
      sKeys.put("layout/adapter_note_three_0", R.layout.adapter_note_three);
      sKeys.put("layout/adapter_note_video_0", R.layout.adapter_note_video);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/show_privacy_authorization_0", R.layout.show_privacy_authorization);
      sKeys.put("layout/v_ad_close_0", R.layout.v_ad_close);
      sKeys.put("layout/v_ad_prompt_container_0", R.layout.v_ad_prompt_container);
      sKeys.put("layout/v_bar_0", R.layout.v_bar);
      sKeys.put("layout/v_empty_view_0", R.layout.v_empty_view);
      sKeys.put("layout/v_error_item_0", R.layout.v_error_item);
      sKeys.put("layout/v_home_bottom_bar_0", R.layout.v_home_bottom_bar);
      sKeys.put("layout/v_net_work_view_0", R.layout.v_net_work_view);
      sKeys.put("layout/v_splash_0", R.layout.v_splash);
      sKeys.put("layout/v_splash_breathe_layout_0", R.layout.v_splash_breathe_layout);
      sKeys.put("layout/v_toolbar_0", R.layout.v_toolbar);
      sKeys.put("layout/v_top_recommend_widget_0", R.layout.v_top_recommend_widget);
      sKeys.put("layout/v_user_photo_0", R.layout.v_user_photo);
      sKeys.put("layout/v_webview_ex_0", R.layout.v_webview_ex);
    }
  }
}

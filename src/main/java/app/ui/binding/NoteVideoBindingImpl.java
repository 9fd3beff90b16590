/*
 * Binds a NoteBean to a note header that shows either a video player or an image banner inside an
 * aspect-ratio frame. setBean stores the note and invalidateAll marks a full refresh, and both
 * request a rebind that runs executeBindings. For a non-null note, executeBindings sizes the
 * frame, fills the banner, and builds and starts the player. No LiveData is observed, so later
 * edits to the note's fields show only after another setBean or invalidateAll.
 */
package app.ui.binding;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.ImageBean;
import com.cyveren.douguolite.data.bean.NoteBean;
import com.cyveren.douguolite.data.bean.VideoBean;
import com.stx.xhb.androidx.XBanner;


import app.login.listener.BannerImageLoader;
import app.login.listener.NoOpBannerClickListener;
import app.video.CompletionView;
import app.video.CoverClickListener;
import app.video.CoverView;
import app.video.FullScreenVideoController;
import app.video.LoadingView;
import app.video.TitleView;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

public class NoteVideoBindingImpl extends NoteVideoBinding {

  public NoteVideoBindingImpl(
    @Nullable DataBindingComponent bindingComponent,
    @NonNull View root) {
    this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
  }

  private NoteVideoBindingImpl(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
    // Slot 3 is the VideoView kept by the superclass; slots 0 to 2 are the root, the ratio frame
    // and the banner.
    super(bindingComponent, root, 0, (VideoView) bindings[3]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.ratioLayout = (RatioFrameLayout) bindings[1];
    this.ratioLayout.setTag(null);
    this.banner = (XBanner) bindings[2];
    this.banner.setTag(null);
    this.videoView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NoteBean bean = this.note;
    VideoBean videoBean;

    // setBean sets bit 1 and invalidateAll sets bit 2, so either one runs this whole block once a
    // note is set.
    if ((dirtyFlags & 0x3L) != 0 && bean != null) {
      // aspect ratio of the video, else of the first image, kept between 9:16 and 16:9
      RatioFrameLayout ratioLayout = this.ratioLayout;
      videoBean = bean.video;
      boolean hasVideo = videoBean != null && !TextUtils.isEmpty(videoBean.video_url);
      // ratio falls back to 9:16 when the computed ratio is too narrow, and aspectRatio falls back
      // to 16:9 when ratio is NaN.
      float ratio = 0.5625F;
      float height = 0.0F;
      float aspectRatio = 1.7777778F;
      if (hasVideo) {
        String videoWidth = videoBean.width;
        float width;
        if (videoWidth == null) {
          width = 0.0F;
        } else {
          // Float.parseFloat throws NumberFormatException for a non-numeric width, and so does a
          // non-numeric height below; the exception propagates out of executeBindings, while a
          // null value counts as 0.
          width = Float.parseFloat(videoWidth);
        }
        String videoHeight = videoBean.height;
        if (videoHeight != null) {
          height = Float.parseFloat(videoHeight);
        }
        // For example, 1920 by 1080 gives 1.78, which is capped at 1.7777778; 720 by 1280 gives
        // 0.5625, which is kept; 500 by 1000 gives 0.5, so ratio stays 0.5625. A missing height
        // makes the divisor 0: a positive width then gives Infinity, which is capped to 16:9, and
        // 0/0 gives NaN.
        float sizeRatio = width / height;
        if (sizeRatio > 1.7777778F) {
          sizeRatio = 1.7777778F;
        }
        // The negated test lets NaN through, because NaN < 0.5625 is false; the isNaN check below
        // then leaves aspectRatio at 16:9.
        if (!(sizeRatio < 0.5625F)) {
          ratio = sizeRatio;
        }
        if (!Float.isNaN(ratio)) {
          aspectRatio = ratio;
        }
        ratioLayout.setAspectRatio(aspectRatio);
      } else if (bean.image_urls.size() > 0) {
        ImageBean imageBean = bean.image_urls.get(0);
        String imageWidth = imageBean.w;
        float width;
        if (imageWidth == null) {
          width = 0.0F;
        } else {
          width = Float.parseFloat(imageWidth);
        }
        String imageHeight = imageBean.h;
        if (imageHeight != null) {
          height = Float.parseFloat(imageHeight);
        }
        float sizeRatio = width / height;
        if (sizeRatio > 1.7777778F) {
          sizeRatio = 1.7777778F;
        }
        if (!(sizeRatio < 0.5625F)) {
          ratio = sizeRatio;
        }
        if (!Float.isNaN(ratio)) {
          aspectRatio = ratio;
        }
        ratioLayout.setAspectRatio(aspectRatio);
      }

      com.stx.xhb.androidx.XBanner banner = this.banner;

      // An empty image list leaves the banner with whatever data it already had.
      if (bean.image_urls.size() != 0) {
        banner.setBannerData(R.layout.v_note_top_image,
          bean.image_urls);
        banner.setOnItemClickListener(NoOpBannerClickListener.INSTANCE);
        banner.loadImage(BannerImageLoader.INSTANCE);
      }

      VideoView videoView = this.videoView;
      if (videoBean == null || TextUtils.isEmpty(videoBean.video_url)) {
        videoView.setVisibility(View.GONE);
      } else {
        videoView.setVisibility(View.VISIBLE);
        Context context = videoView.getContext();
        // Each pass that reaches this point builds a new controller and a new set of components,
        // so a rebind replaces the previous controller and calls start() again.
        FullScreenVideoController vc = new FullScreenVideoController(context);
        vc.setEnableOrientation(true);
        CoverView coverView = new CoverView(context);
        coverView.setOnClickListener(new CoverClickListener(coverView));
        ImageView thumbImageView = coverView.findViewById(R.id.thumb);
        String coverUrl = videoBean.video_cover;
        if (coverUrl != null) {
          ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
            .load(coverUrl)
            .placeholder(R.color.bg_transparent))
            .into(thumbImageView);
        }
        vc.addControlComponent(coverView);
        vc.addControlComponent(new CompletionView(context));
        vc.addControlComponent(new LoadingView(context));
        vc.addControlComponent(new TitleView(context));
        vc.addControlComponent(new xyz.doikki.videocontroller.component.VodControlView(context));
        vc.setCanChangePosition(true);
        videoView.setVideoController(vc);

        // play from the local cache file when present, otherwise through the local proxy
        com.danikula.videocache.HttpProxyCacheServer proxy = app.util.AppUtils.getVideoCacheProxy(context);
        String realPlayUrl;
        String videoSource = videoBean.video_url;
        realPlayUrl = proxy.getProxyUrl(videoSource);

        videoView.setUrl(realPlayUrl);
        // NoteActivity pauses, resumes and releases the player registered under "detail".
        xyz.doikki.videoplayer.player.VideoViewManager.instance().add(videoView, "detail");
        // The player factory is set before start(), the call that begins playback.
        videoView.setPlayerFactory(ExoMediaPlayerFactory.create());
        videoView.start();
      }
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than OR-ing, which drops a pending bit 1, but bit 2 alone still passes the
      // 0x3 mask.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so nothing here triggers a
    // rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object bean) {
    boolean handled;
    if (2 == variableId) {
      setBean((NoteBean) bean);
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }

  @Override
  public void setBean(@Nullable NoteBean Bean) {
    this.note = Bean;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }

  @NonNull
  public final RatioFrameLayout ratioLayout;
  @NonNull
  public final LinearLayout rootLayout;
  @Nullable
  public final XBanner banner;

  /**
   * Every bit is set until the constructor's invalidateAll assigns 2.
   */
  public long mDirtyFlags = -1L;

}

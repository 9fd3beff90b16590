/*
 * Plays a video URL into a TextureView inside a FrameLayout, using one MediaPlayer that
 * PlayerHolder shares across every instance of this widget. The constructor inflates the layout,
 * takes the shared player and wires the click, seek bar and surface listeners. playVideo resets
 * the player, starts asynchronous preparation and binds a fresh Surface built from the view's
 * SurfaceTexture. onInfo sizes the view through adjustVideoLayout once rendering starts, then
 * starts a uiHandler loop that refreshes the seek bar and elapsed time each second. The seek bar
 * uses a 0–1000 scale mapped onto the duration, and the seeking flag is shared with the handler
 * loop. Each rebind releases the previous Surface before making a new one.
 */
package com.cyveren.douguolite.function.pickphoto;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.R;

import app.util.AppUtils;

import app.ui.AttrIds;
import app.photopicker.ControlsAutoHideClickListener;
import app.photopicker.PlayPauseClickListener;
import app.photopicker.PlayerHolder;
import app.main.core.ui.photopicker.RenderStartRunnable;
import app.photopicker.ShowControlsClickListener;
import app.photopicker.VideoPreparedListener;
import app.main.core.ui.photopicker.VideoStateAdapter;
import app.photopicker.VideoSurfaceListener;
import e.g.a.util.Logger;

/**
 * Receives the four MediaPlayer callbacks by registering itself in playVideo and
 * setSurfaceTexture. Because the player is shared, each setter replaces the earlier listener, so
 * callbacks reach whichever widget registered last.
 */
public class ShortNativeVideoPlayerWidget extends FrameLayout implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    public static final int STATE_NONE = 0;
    public TextureView textureView;
    public FrameLayout videoRoot;
    public ImageView imageFont;
    public ImageView coverImage;
    /**
     * Read from the first styled attribute, defaulting to 0; a value of 1 selects the fixed-height
     * branch of adjustVideoLayout.
     */
    public int layoutMode;
    public ImageView playButton;
    public TextView durationText;
    public TextView playedText;
    public SeekBar seekBar;
    public View loadingLayout;
    public View completeView;
    public View containerView;

    /**
     * The same instance as PlayerHolder.player, so calls made here also affect any other widget
     * using it.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * True while the user drags the seek bar; it suppresses the hide message and stops the time
     * loop from rescheduling itself.
     */
    public boolean seeking = false;
    public static final int MSG_HIDE_CONTROLBAR = 1;
    public static final int MSG_UPDATE_PLAYTIME = 2;
    public float screenWidth;
    public float screenHeight;
    public Matrix transformMatrix = new Matrix();

    public SurfaceTexture surfaceTexture;
    /**
     * The Surface currently wrapping surfaceTexture; every replacement detaches it from the player
     * and releases it first.
     */
    public Surface surface;

    public VideoStateCallback videoStateCallback;

    /**
     * Saved before any early return in playVideo, so getVideoUrl reports the last requested URL
     * even if playback never started.
     */
    public String videoUrl;


    public ShortNativeVideoPlayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);


        TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrIds.attrIdsSenary);
        layoutMode = ta.getInt(0, 0);
        ta.recycle();

        View view = LayoutInflater.from(context).inflate(R.layout.v_short_video_player, this, true);

        textureView = (TextureView) view.findViewById(R.id.texture_view);
        // The media player is shared between all widgets
        MediaPlayer player;
        // Creates the player lazily under a class lock, so two widgets constructed at the same
        // time cannot each create a player.
        synchronized (PlayerHolder.class) {
            if (PlayerHolder.player == null) {
                PlayerHolder.player = new MediaPlayer();
            }
            player = PlayerHolder.player;
        }
        mediaPlayer = player;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        videoRoot = (FrameLayout) view.findViewById(R.id.video_root);
        coverImage = (ImageView) view.findViewById(R.id.image_video_root);

        loadingLayout = view.findViewById(R.id.loading_layout);
        View errorLayout = view.findViewById(R.id.video_error_layout);
        TextView errorTv = (TextView) view.findViewById(R.id.error_text);

        completeView = view.findViewById(R.id.complete);
        playButton = view.findViewById(R.id.center_play_btn);
        containerView = view.findViewById(R.id.video_container_view);
        durationText = view.findViewById(R.id.tv_duration);
        playedText = view.findViewById(R.id.tv_has_played);
        seekBar = view.findViewById(R.id.seekbar);
        // Progress is per-mille of the duration; for example, 250 means a quarter of the way
        // through.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        ImageButton turnButton = view.findViewById(R.id.turn_button);

        completeView.setOnClickListener(new ControlsAutoHideClickListener(this));
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        videoRoot.setOnClickListener(new ShowControlsClickListener(this));


        textureView.setSurfaceTextureListener(new VideoSurfaceListener(this));
    }

    public void playVideo(String url) {
        videoUrl = url;

        // Returns without touching the player when the texture is not ready yet; the URL is still
        // kept for later.
        if (textureView == null || !textureView.isAvailable()) {
            return;
        }
        // Resets the transform to identity, clearing any transform left on the view from earlier
        // playback.
        transformMatrix.reset();
        textureView.setTransform(transformMatrix);
        surfaceTexture = textureView.getSurfaceTexture();
        if (surfaceTexture == null) {
            AppUtils.showToastWithType(App.instance, "\u83b7\u53d6\u64ad\u653e\u5668\u5931\u8d25", Toast.LENGTH_SHORT, 107);
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        completeView.setVisibility(GONE);
        containerView.setVisibility(GONE);
        // Any exception from the sequence below is only logged, which ends setup at the failing
        // step.
        if (mediaPlayer != null && surfaceTexture != null) {
            try {
                mediaPlayer.pause();
                mediaPlayer.stop();
                // Returns the shared player to the Idle state that setDataSource requires,
                // whatever it was playing before.
                mediaPlayer.reset();
                mediaPlayer.setLooping(false);
                mediaPlayer.setDataSource(url);
                // Preparation runs in the background, and the surface and listeners below are
                // attached while it is in progress.
                mediaPlayer.prepareAsync();
                // Detaches the old Surface before releasing it, so the player never holds a
                // released Surface.
                mediaPlayer.setSurface(null);
                if (surface != null) surface.release();
                surface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(surface);
                mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnCompletionListener(this);
            } catch (Exception e) {
                Logger.printError(e);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Stops the hide timer and the time loop, fills the seek bar to its end, and shows the
        // overlay with the play icon.
        hideHandler.removeCallbacks(hideRunnable);
        uiHandler.removeMessages(MSG_UPDATE_PLAYTIME);
        seekBar.setProgress(1000);
        completeView.setVisibility(View.VISIBLE);
        containerView.setVisibility(VISIBLE);
        playButton.setImageResource(getPlayDrawable());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // A report of 99 leaves the bar unchanged; other values scale from 0–100 to 0–1000, so 45
        // becomes 450.
        switch (percent) {
            case 99:
                return;
        }
        seekBar.setSecondaryProgress(percent * 10);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false means MediaPlayer goes on to call onCompletion, so an error shows the
        // completed state.
        return false;
    }

    /**
     * Handles rendering start and buffering state changes.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // On the first rendered frame this sizes the view, hides the loading indicator and
                // shows the duration. It removes pending time messages before sending one, so only
                // one update loop ever runs.
                adjustVideoLayout(mp, false);
                loadingLayout.setVisibility(INVISIBLE);
                durationText.setText(AppUtils.formatDuration(mediaPlayer.getDuration()));
                uiHandler.removeMessages(MSG_UPDATE_PLAYTIME);
                uiHandler.sendEmptyMessage(MSG_UPDATE_PLAYTIME);
                // For the adapter callback, it hides the holder's cover and posts a
                // RenderStartRunnable 40 ms later on the holder's root view.
                if (videoStateCallback instanceof VideoStateAdapter) {
                    VideoStateAdapter adapter = (VideoStateAdapter) videoStateCallback;
                    adapter.holder.rootView.postDelayed(new RenderStartRunnable(adapter), 40);
                    adapter.holder.coverView.setVisibility(GONE);
                }
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                loadingLayout.setVisibility(VISIBLE);
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                loadingLayout.setVisibility(INVISIBLE);
                break;
        }

        return false;
    }

    public boolean abandonAudioFocus() {
        // Returns false when focus was never requested, since the listener and manager are created
        // only by requestAudioFocus.
        return audioFocusListener != null
                && audioManager != null
                && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.
                abandonAudioFocus(audioFocusListener);
    }


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructed the widget.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_CONTROLBAR:
                    // Hiding is skipped during a drag; onStopTrackingTouch schedules a fresh hide
                    // afterwards.
                    if (seeking) {
                        break;
                    }
                    containerView.setVisibility(View.GONE);
                    completeView.setVisibility(View.GONE);
                    break;
                case MSG_UPDATE_PLAYTIME:
                    updatePlayTime(ShortNativeVideoPlayerWidget.this);
                    // The loop reschedules only while the player is playing and no drag is in
                    // progress; otherwise it stops until a new message is sent.
                    if (!seeking) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            sendMessageDelayed(obtainMessage(MSG_UPDATE_PLAYTIME), 1000);
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Maps position to per-mille progress; for example, 30000 ms of 120000 ms gives 250. The
     * multiplication happens in long arithmetic, so it cannot overflow int. A duration of 0 or
     * less leaves the bar as it was, but the elapsed text is still updated.
     */
    public static void updatePlayTime(ShortNativeVideoPlayerWidget widget) {
        if (widget.mediaPlayer != null) {
            long position = widget.mediaPlayer.getCurrentPosition();
            long duration = widget.mediaPlayer.getDuration();
            if (widget.seekBar != null) {
                if (duration > 0) {
                    long pos = 1000L * position / duration;
                    widget.seekBar.setProgress((int) pos);
                }
            }
            if (widget.playedText != null) {
                widget.playedText.setText(AppUtils.formatDuration(position));
            }
        }
    }

    /**
     * Rebinds the saved surface texture to the player.
     */
    public void refreshSurface() {
        // Requires a texture saved earlier by playVideo or setSurfaceTexture. It takes the view's
        // current texture if one is available, and otherwise reattaches the saved texture to the
        // view.
        if (mediaPlayer == null) {
            return;
        }
        if (textureView == null) {
            return;
        }
        if (surfaceTexture == null) {
            return;
        }
        if (textureView.isAvailable()) {
            surfaceTexture = textureView.getSurfaceTexture();
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }

        mediaPlayer.setSurface(null);
        if (surface != null) surface.release();
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
    }


    /**
     * Requests audio focus, binds a new Surface and starts playback at once. It then re-registers
     * this widget's listeners on the shared player and resizes the view.
     */
    public void setSurfaceTexture(final SurfaceTexture surface) {
        if (mediaPlayer == null || textureView == null) {
            return;
        }
        requestAudioFocus();
        surfaceTexture = surface;
        mediaPlayer.setSurface(null);
        if (this.surface != null) this.surface.release();
        this.surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(this.surface);
        mediaPlayer.start();

        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        adjustVideoLayout(mediaPlayer, false);
    }


    public Handler hideHandler = new Handler();
    /**
     * Hides both overlay views; onCompletion and the start of a seek-bar drag cancel it.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            completeView.setVisibility(View.GONE);
            containerView.setVisibility(View.GONE);
        }
    };

    public void updatePlayButtonIcon() {
        // Reads isPlaying 20 ms after the call rather than at once. It picks the pause icon while
        // playing, and the play icon otherwise or when there is no player.
        iconHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShortNativeVideoPlayerWidget player = ShortNativeVideoPlayerWidget.this;
                MediaPlayer mp = player.mediaPlayer;
                if (mp != null) {
                    player.playButton.setImageResource(mp.isPlaying() ? getPauseDrawable() : getPlayDrawable());
                } else {
                    player.playButton.setImageResource(player.getPlayDrawable());
                }
            }
        }, 20);
    }

    public Handler iconHandler = new Handler();

    /**
     * Creates the manager and listener only once, so abandonAudioFocus later releases the same
     * listener that was registered. It requests transient focus on the music stream, pauses on
     * permanent loss, and returns the manager's result code.
     */
    public final int requestAudioFocus() {

        int audioFocus = -1;

        if (audioManager == null) {
            audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
        }

        if (audioFocusListener == null) {
            audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        if (mediaPlayer == null) return;
                        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                    }
                }
            };
        }

        audioFocus = audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        return audioFocus;
    }

    /**
     * Acts only when the music stream volume is currently 0, then sets it to max divided by resno.
     * For example, a max of 15 with resno 3 gives 5. resno must be non-zero, because integer
     * division by zero throws.
     */
    public void setVideoMute(int resno) {
        if (mediaPlayer == null) return;
        if (audioManager == null) {
            audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) return;
        } else if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) return;

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / resno, 0);
    }

    /**
     * Uses scale = height / width of the video. In mode 1 the height is screenWidth × 0.56266665:
     * with a 1080-pixel screen and 1920×1080 video, the height is 607 and the width is 607.68 /
     * 0.5625 = 1080. The root is fixed to the same box. In other modes, landscape or square video
     * fills the width with height = width × scale. Portrait video fills the screen height: with a
     * height of 2340 and 720×1280 video, the width is about 1316.
     */
    public final void adjustVideoLayout(MediaPlayer mp, boolean needPadding) {
        if (textureView == null) {
            return;
        }
        transformMatrix.reset();
        FrameLayout.LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;


        // Clears any padding from an earlier call; the only padding is the 3 dp top inset for
        // portrait video on one device brand when needPadding is true.
        videoRoot.setPadding(0, 0, 0, 0);

        float vw = mp.getVideoWidth();
        float vh = mp.getVideoHeight();
        float scale = vh / vw;
        if (layoutMode == 1) {

            float wh = screenWidth * 0.56266665f;
            lp.width = (int) ((int) screenWidth * 0.56266665f / scale);
            lp.height = (int) wh ;

            // The player root keeps a fixed height in this mode
            LayoutParams videoPlayer = (LayoutParams) videoRoot.getLayoutParams();
            videoPlayer.width = (int) screenWidth;
            videoPlayer.height = (int) (screenWidth * 0.56266665f);
            videoRoot.setLayoutParams(videoPlayer);

        } else {
            if (vw >= vh) {
                lp.width = (int) screenWidth;
                float h = screenWidth * scale;
                lp.height = (int) h;
            } else if (vw < vh) {
                if (needPadding && Build.BRAND.equals("smartisan")) videoRoot.setPadding(0, AppUtils.dpToPx(3.0f), 0, 0);
                else videoRoot.setPadding(0, 0, 0, 0);

                float w = screenHeight;
                lp.width = (int) ((int) w / scale);
                lp.height = (int) w;
            }
        }

        textureView.setLayoutParams(lp);
        this.requestLayout();

        if (durationText != null) {
            durationText.setText(AppUtils.formatDuration(mp.getDuration()));
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getPlayDrawable() {
        return R.drawable.icon_recipe_video_play;
    }

    public int getPauseDrawable() {
        return R.drawable.short_video_stop_btn;
    }


    public SurfaceCallback surfaceCallback;

    public interface SurfaceCallback {
        void onSurfaceTextureReady(SurfaceTexture texture);
    }

    public void setTextureViewCallback(SurfaceCallback callback) {
        this.surfaceCallback = callback;
    }

    public ImageView getImageFont() {
        return imageFont;
    }

    /**
     * Inserts the view at child index 2 of videoRoot, which must already have at least two
     * children or addView throws. The view must also have no parent yet.
     */
    public void setImageFont(ImageView imageFont) {
        this.imageFont = imageFont;
        if (videoRoot != null) {
            videoRoot.addView(imageFont, 2);

        }
    }

    /**
     * While dragging, only the elapsed-time text previews the new position; the actual seek
     * happens on release.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        private boolean progressChanged = false;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && mediaPlayer != null) {
                progressChanged = true;
                int pg = seekBar.getProgress();
                // For example, a progress of 300 on a 200000 ms video previews 60000 ms.
                long pos = mediaPlayer.getDuration() * (long) pg / 1000;
                String positionStr = AppUtils.formatDuration(pos);
                if (playedText != null) {
                    playedText.setText(positionStr);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            hideHandler.removeCallbacks(hideRunnable);
            seeking = true;
            // Pauses for the whole drag; onStopTrackingTouch resumes playback.
            mediaPlayer.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mediaPlayer == null) {
                return;
            }
            seeking = false;
            if (progressChanged) {
                int duration = mediaPlayer.getDuration();
                int pg = seekBar.getProgress();
                // The long cast keeps large products in range; for example, 999 × 3000000 exceeds
                // the int range.
                int pos = (int) ((long) pg * duration / 1000);
                mediaPlayer.seekTo(pos);
            }
            // Restarts the time-update loop one second after the release; the loop ended if it
            // ran while seeking.
            uiHandler.removeMessages(MSG_UPDATE_PLAYTIME);
            uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_PLAYTIME, 1000);
            mediaPlayer.start();
            // After release, this shows the overlay and the pause icon. It replaces any pending
            // hide with one that runs 3 seconds later.
            completeView.setVisibility(View.VISIBLE);
            uiHandler.removeMessages(MSG_HIDE_CONTROLBAR);
            playButton.setImageResource(getPauseDrawable());
            uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLBAR, 3000);
        }
    };

    public void setVideoStateCallback(VideoStateCallback callback) {
        videoStateCallback = callback;
    }

    /**
     * Declares no methods; onInfo only checks whether the callback is a VideoStateAdapter.
     */
    public interface VideoStateCallback {
    }

}

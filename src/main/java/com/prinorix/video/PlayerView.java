/*
 * Hosts an ExoPlayer video in a frame layout with a loading screen, buffering indicator, pause
 * overlay, titles, watermark, an optional rating view and a controller chosen at construction. The
 * constructor sets its final flags from ThemeConfig and RemoteConfig getters, inflates the layout
 * and routes the controller's callbacks back to this view. bindPlayer moves the listeners from the
 * previous player to the new one, fills titles and images from the episode and creates a video
 * surface view on first use. The surface reaches the player through onSurfaceCreated, or directly
 * when a still-valid surface already exists. The nested PlayerListener turns playback-state
 * changes into loading, overlay and controller updates, and starts or stops a single-thread
 * executor whose PositionPoller reports rounded positions to the TimelineListener. videoSizeFormat
 * and showCaseMode are shared state read along most of these paths.
 */
package com.prinorix.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.playback.InteractionLayout;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.rcs.socialclub.tv.R;

import app.share.FontManager;
import app.video.view.VideoSurfaceView;
import app.video.view.GLVideoView;
import app.video.view.VideoSurface;
import app.analytics.Analytics;
import app.access.AccessChecker;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Video;
import app.config.AppUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.player.controls.PlaybackControlView2;
import app.player.controls.PlayerFrame;
import app.player.controls.SimpleControlView;
import app.player.controls2.ControlsVisibilityFunction;
import app.player.controls2.ProgressTask;
import app.player.controls2.VisibilityMapper;
import app.playback.ads.VideoHelper;
import app.state.FreeTrialState;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import h.a.t;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;


import static app.config.AppUtils.isAllowedCode;
import static app.config.AppUtils.isBlank;
import static app.content.model.ContentType.VIDEO;
import static app.share.DimensionUtils.setAllMargins;
import static app.share.DimensionUtils.setMargins;
import static app.share.DimensionUtils.setScale;
import static app.share.DimensionUtils.setStartMargin;
import static app.share.DimensionUtils.setTopMargin;
import static app.share.DimensionUtils.applyTextStyle;
import static app.share.DimensionUtils.applyStyle;
import static app.share.DimensionUtils.dpToPx;
import static app.share.DimensionUtils.loadDrawable;

/**
 * Shows video playback together with its controls, titles and overlays.
 */
public final class PlayerView extends FrameLayout
        implements VideoSurface.SurfaceListener,
        VideoSizeHost.SizeListener,
        PlayerFrame.AspectListener,
        PlayerFrame.ResetOrientationListener,
        View.OnClickListener,
        PlayerFrame.VisibilityListener,
        PlayerFrame.PlayPauseListener,
        VideoSurface.TouchListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Both sources are read in the constructor to fill the final flags below, and later by
     * updateWatermark and the pause overlay colour.
     */
    public final t<ThemeConfig> settings = ConfigurationManager.getPlayerSettings();
    public final t<RemoteConfig> preferences = ConfigurationManager.getSettingsObservable();
    public final boolean showSubtitles;
    /**
     * A single instance lives as long as the view, so bindPlayer can remove exactly this object
     * from the old player before adding it to the new one.
     */
    public final PlayerListener playerListener;
    public final AspectRatioFrameLayout contentLayout;
    public final ImageView shutterView;
    public final ImageView bufferingIndicator;
    public final ImageView watermarkView;
    public final View loadingLayout;
    public final ImageView homeButton;
    public final TextView showTitleView;
    public final TextView episodeTitleView;
    public final View dimView;
    public final View loadingContainer;
    public final View pauseShadowView;
    public final View pauseOverlay;
    public final ImageView coverImage;
    public final TextView infoParentName;
    public final TextView infoContentName;
    public final ImageView overlayImage;
    public final InteractionLayout interactionLayout;
    public final SubtitleView subtitleView;
    public final boolean fullscreenMode;
    public final boolean showBufferingIndicator;
    public final boolean showBackButton;
    /**
     * Used as the margin on every side of the buffering indicator, not as its width or height.
     */
    public final int bufferingIndicatorSize;
    public final boolean swapTitles;
    public final boolean enablePauseOverlay;
    public final boolean fullLayout;
    public final boolean muted;
    public final PlayerFrame controller;
    /**
     * Stays null when the theme hides ratings, so every use below checks it first.
     */
    public PlayerRatingView ratingView = null;
    /**
     * Last surface handed over by onSurfaceCreated; onSurfaceDestroyed clears this one from the
     * player.
     */
    public Surface surface;
    public SimpleExoPlayer player;
    public VideoSurface surfaceView;
    public HomeActionListener homeActionListener;
    public TimelineListener timelineListener;
    public Video episode;
    /**
     * Starts at 2, which keeps onPlayerStateChanged from showing the controller when playback
     * becomes ready. A value of 0 scales the watermark to 0.7, and 1 makes infoParentName
     * invisible in updateLayout.
     */
    public int videoSizeFormat = 2;
    /**
     * Non-null only while polling runs; startPositionPolling always calls stopPositionPolling
     * first, so the view holds at most one executor.
     */
    public ScheduledThreadPoolExecutor positionExecutor;
    /**
     * When set, loading shows only through the buffering indicator, the pause overlay and
     * controller are not shown, and a touch-down on the view is consumed.
     */
    public boolean showCaseMode = false;
    /**
     * True during the two seconds of showPauseOverlayBriefly, so updatePauseOverlay cannot hide
     * the overlay early.
     */
    public boolean suppressPauseOverlay = false;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Starts as 0; bindPlayer later replaces it with 3 for monoscopic 360 content, or with the
        // controller's resize mode otherwise.
        int resizeMode = 0;
        // These flags are assigned once here as final fields, so later settings changes do not
        // reach them.
        fullscreenMode = settings.f(ThemeConfig::isFullscreenMode).j(false);
        showBufferingIndicator = settings.f(ThemeConfig::isShowBufferingIndicator).j(false);
        showBackButton = settings.f(ThemeConfig::isShowBackButton).j(false);
        bufferingIndicatorSize = settings.f(ThemeConfig::getBufferingIndicatorSize).j(0);
        swapTitles = settings.f(ThemeConfig::isSwapTitles).j(false);
        enablePauseOverlay = settings.f(ThemeConfig::isPauseOverlayEnabled).j(false);
        fullLayout = settings.f(ThemeConfig::isFullLayout).j(false);
        muted = preferences.f(RemoteConfig::isMuted).j(false);
        showSubtitles = settings.f(ThemeConfig::isShowSubtitles).j(false);

        // Inflation must come before every findViewById below; the layout's children are attached
        // directly to this view.
        LayoutInflater.from(context).inflate(R.layout.view_player_view, this);

        playerListener = new PlayerListener();
        // Children such as the controller get focus first; this view takes it only when none of
        // them wants it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        contentLayout = findViewById(R.id.player_content_layout);
        contentLayout.setResizeMode(resizeMode);

        shutterView = findViewById(R.id.exo_shutter);
        if (!settings.f(ThemeConfig::isRatingHidden).j(false)) {
            ratingView = findViewById(R.id.playerRatingLayout);
        }

        bufferingIndicator = findViewById(R.id.view_buffering_indicator);
        setAllMargins(bufferingIndicator, bufferingIndicatorSize);
        Drawable indicator = loadDrawable(getContext(), "buffering_indicator");
        // Keeps the layout's own image when no drawable named buffering_indicator is found.
        if (indicator != null) bufferingIndicator.setImageDrawable(indicator);

        watermarkView = findViewById(R.id.view_watermark);

        loadingLayout = findViewById(R.id.ui_loading_layout);
        // Hidden until showLoading. While it is visible, showControllerWhenVisible shows no
        // controls and onVisibilityChanged ignores controller changes.
        loadingLayout.setVisibility(GONE);

        homeButton = findViewById(R.id.button_home);
        homeButton.setImageResource(R.drawable.exit_button_left);
        // In fullscreen mode the button sits below the status bar height, 16 dp from the start
        // edge, at half opacity.
        if (fullscreenMode) {
            Resources res = homeButton.getResources();
            int statusBarHeight = res.getDimensionPixelSize(com.rcs.socialclub.tv.R.dimen.status_bar_height);
            setTopMargin(homeButton, statusBarHeight);
            setStartMargin(homeButton, dpToPx(16));
            homeButton.setAlpha(.5f);
        } else {
            Resources res = homeButton.getResources();
            int margin = res.getDimensionPixelSize(R.dimen.btn_playback_home_top_margin);
            setTopMargin(homeButton, margin);
            homeButton.setAlpha(1f);
        }
        // This choice overwrites the image set above, so the back drawable appears only when
        // showBackButton is on.
        if (showBackButton) {
            homeButton.setImageResource(R.drawable.back);
        } else {
            homeButton.setImageResource(R.drawable.exit_button_left);
        }
        homeButton.setOnClickListener(this);

        showTitleView = findViewById(R.id.showTitle_text);
        episodeTitleView = findViewById(R.id.episodeTitle_text);
        dimView = findViewById(R.id.view_dim);
        View loadingImage = findViewById(R.id.loading_ring);
        Animation loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
        // The ring starts animating at construction and keeps its animation whether or not the
        // loading container is visible.
        loadingImage.startAnimation(loadingAnim);
        loadingContainer = findViewById(R.id.container_loading);
        pauseShadowView = findViewById(R.id.view_pause_shadow);
        pauseOverlay = findViewById(R.id.layout_pause_overlay);
        // The overlay background colour from the theme is applied only when titles are swapped.
        if (swapTitles) {
            pauseOverlay.setBackgroundColor(settings.f(ThemeConfig::getPauseOverlayColor).j(0));
        }

        coverImage = findViewById(R.id.image_episode_cover);
        infoParentName = findViewById(R.id.text_info_parent_name);
        infoContentName = findViewById(R.id.text_info_content_name);
        overlayImage = findViewById(R.id.overlay_image);
        interactionLayout = findViewById(R.id.interactionLayout);
        subtitleView = findViewById(R.id.exo_subtitles);
        // The subtitle view may be absent from the layout; onCues checks it in the same way.
        if (subtitleView != null) {
            subtitleView.setUserDefaultStyle();
            subtitleView.setUserDefaultTextSize();
        }
        FontManager fontManager = App.instance.appComponent.getFontManager();
        FontManager.StyleSpec contentNameFont;
        FontManager.StyleSpec parentNameFont;
        // With swapTitles the accent style moves to the content name. This matches bindPlayer,
        // which then puts the episode name in infoParentName and the summary in infoContentName.
        if (swapTitles) {
            contentNameFont = fullLayout ? fontManager.getLargeAccentStyle() : fontManager.getAccentStyle();
            parentNameFont = fullLayout ? fontManager.getLargeRegularStyle() : fontManager.getRegularStyle();
        } else {
            parentNameFont = fullLayout ? fontManager.getLargeAccentStyle() : fontManager.getAccentStyle();
            contentNameFont = fullLayout ? fontManager.getLargeRegularStyle() : fontManager.getRegularStyle();
        }
        FontManager.StyleSpec titleFont = fullLayout ? fontManager.getLargeRegularStyle() : fontManager.getRegularStyle();
        showTitleView.setTypeface(titleFont.typeface);
        episodeTitleView.setTypeface(titleFont.typeface);
        applyTextStyle(infoParentName, parentNameFont, 0.5f);
        applyStyle(infoContentName, contentNameFont);
        // Four lines leave room for the summary shown when titles are swapped; two lines fit an
        // episode name.
        infoContentName.setLines(swapTitles ? 4 : 2);

        ViewGroup controlContainer = findViewById(R.id.playback_control_container);
        Context context1 = getContext();
        // Reads the same fullscreen flag as fullscreenMode: fullscreen gets SimpleControlView, and
        // every other case gets PlaybackControlView2.
        boolean simpleController = ConfigurationManager.getPlayerSettings().f(ThemeConfig::isFullscreenMode).j(false);
        controller = simpleController ? new SimpleControlView(context1) : new PlaybackControlView2(context1);
        controller.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        controlContainer.addView(controller);
        // These registrations route aspect, orientation-reset, visibility and play/pause callbacks
        // from the controller to this view.
        controller.setAspectListener(this);
        controller.setResetOrientationListener(this);
        controller.setVisibilityListener(this);
        controller.setPlayPauseListener(this);
        // Called last because it sizes coverImage and the info texts, which must all be assigned
        // by now; episode is still null at this point.
        updateLayout();
    }

    // The home button stays hidden whatever state is requested.
    private void setHomeButtonVisible(boolean visible) {
        homeButton.setVisibility(GONE);
    }

    /**
     * The shadow and the overlay always change together through this method.
     */
    private void setPauseOverlayVisibility(int visibility) {
        pauseShadowView.setVisibility(visibility);
        pauseOverlay.setVisibility(visibility);
    }

    /**
     * Pinch callbacks from the surface's touch listener are passed back to the surface view
     * itself; they are dropped while no surface view has been created.
     */
    @Override
    public void onGestureStart(float initialSpan, float focusX, float focusY) {
        if (surfaceView != null) {
            surfaceView.onGestureStart(initialSpan, focusX, focusY);
        }
    }

    @Override
    public void onGestureUpdate(float initialSpan, float focusX, float focusY) {
        if (surfaceView != null) {
            surfaceView.onGestureUpdate(initialSpan, focusX, focusY);
        }
    }

    @Override
    public void onGestureEnd() {
        if (surfaceView != null) {
            surfaceView.onGestureEnd();
        }
    }

    /**
     * Turns the 360 view back to where it started.
     */
    @Override
    public void resetOrientation() {
        if (surfaceView != null) {
            surfaceView.onReset();
        }
    }

    /**
     * Turns the 360 view by the given angles.
     */
    public void rotateBy(float x, float y, float z) {
        if (surfaceView != null) {
            surfaceView.onRotation(x, y, z);
        }
    }

    /**
     * Shutting the executor down also cancels the periodic poller, since
     * ScheduledThreadPoolExecutor drops periodic tasks on shutdown by default. Nulling the field
     * marks polling as stopped.
     */
    public void stopPositionPolling() {

        if (positionExecutor != null) {
            positionExecutor.shutdown();
            positionExecutor = null;
        }
    }

    /**
     * The poller captures the player and timeline listener held at this moment. When either
     * changes, polling must be restarted to follow it, as setPlayerTimelineListener does.
     */
    public void startPositionPolling() {
        stopPositionPolling();
        positionExecutor = new ScheduledThreadPoolExecutor(1);
        PositionPoller poller = new PositionPoller(player, timelineListener);
        // Runs on one worker thread every 10 ms, starting immediately. Because of the 20 ms
        // rounding and the duplicate check, the listener hears each position only once in a row.
        positionExecutor.scheduleAtFixedRate(poller, 0, 10, TimeUnit.MILLISECONDS);
    }

    /**
     * An empty or null auth token counts as logged out: the event is logged, a short toast is
     * shown and false is returned.
     */
    public final boolean checkFavoriteLogin() {
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            ((Analytics) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_selected_add_favorite);
            AppUtils.showShortToast(getContext(), R.string.favorite_mark_description);
            return false;
        }
        return true;
    }

    /**
     * True only for a bound episode of type "linear" while a purchase is required;
     * onPlayerStateChanged then skips the loading screen for non-ready states.
     */
    public final boolean isLinearPlayback() {
        return episode != null && episode.isVideoType("linear")
                && FreeTrialState.isPurchaseRequired();
    }

    public int getVideoSizeFormat() {
        return videoSizeFormat;
    }

    /**
     * Each guard returns silently: showcase mode, a format rejected by isAllowedCode, no player,
     * or the loading layout still on screen.
     */
    public final void showControllerWhenVisible() {
        if (showCaseMode) return;
        if (!isAllowedCode(videoSizeFormat)) return;
        if (player == null || loadingLayout.getVisibility() == View.VISIBLE) return;
        controller.showControls();
    }

    /**
     * Only outside showcase mode; the rating view is hidden while the overlay covers the video.
     */
    public void showPauseOverlay() {
        if (!showCaseMode) {
            setPauseOverlayVisibility(VISIBLE);
            if (ratingView != null) {
                ratingView.updateVisibility(false);
            }
        }
    }

    public void hidePauseOverlay() {
        setPauseOverlayVisibility(GONE);
    }

    @Override
    public void onSurfaceChanged(int width, int height, boolean isVideoSurface) {
        Timber.d("onSurfaceChanged %dx%d aspect: %b", width, height, isVideoSurface);
    }

    /**
     * The surface can arrive before or after a player is bound. Without a player it is only stored
     * here, and bindPlayer later attaches the surface view's surface if it is still valid.
     */
    @Override
    public void onSurfaceCreated(Surface surface, boolean isVideoSurface) {
        Timber.d("onSurfaceCreated aspect: %b %s", isVideoSurface, surface);
        this.surface = surface;
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        Timber.d("onSurfaceDestroyed %s player %s", surface, player);
        stopPositionPolling();
        if (player != null) {
            Surface surface = this.surface;
            // The surface is cleared only when it is the same object the player currently holds,
            // so a surface belonging to another view is left alone.
            if (surface != null) {
                player.clearVideoSurface(surface);
            }
        }
    }

    /**
     * Controller visibility changes reach the home button only after loading has finished.
     */
    public void onVisibilityChanged(int visibility) {

        if (loadingLayout.getVisibility() == View.GONE) {
            setHomeButtonVisible(visibility == View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == homeButton) {
            ((Analytics) App.instance.appComponent.getAnalytics()).logVideoEvent(R.string.event_video_home_pressed);
            if (homeActionListener != null) {
                VideoHelper screen = (VideoHelper) homeActionListener;
                Timber.d("onActionHome");
                screen.goHome();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Timber.d("Events: %s", ev.getActionMasked());
        if (player != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (controller.isControlsVisible()) {
                controller.hideControls();
            }
            return showCaseMode;
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (player == null) return false;
        showControllerWhenVisible();
        return true;
    }

    public void bindPlayer(SimpleExoPlayer player, Video episode) {
        Timber.d("setPlayer %s, video %s", player, episode);
        // The episode is stored before the null check below, so a null episode also clears the
        // current one.
        this.episode = episode;

        Timber.d("initEpisodeData %s", episode);

        if (this.episode != null) {
            // When videoSizeFormat fails isAllowedCode, the titles are hidden and the loading
            // graphics shrink to half size. The info texts keep whatever they showed before.
            if (!isAllowedCode(videoSizeFormat)) {
                showTitleView.setVisibility(GONE);
                episodeTitleView.setVisibility(GONE);
                setScale(loadingContainer, 0.5f);
            } else {
                setScale(loadingContainer, 1f);
                setTextOrHide(showTitleView, episode.getParentName());
                setTextOrHide(episodeTitleView, episode.getName());
                setTextOrHide(infoParentName, swapTitles ? episode.getName() : episode.getParentName());
                setTextOrHide(infoContentName, swapTitles ? episode.getSummary() : episode.getName());
            }

            // Monoscopic 360 content uses resize mode 3; everything else follows the controller's
            // current resize mode.
            if (episode.isMonoscopic360()) {
                contentLayout.setResizeMode(3);
            } else {
                contentLayout.setResizeMode(controller.getResizeMode());
            }

            // A blank thumbnail URL leaves coverImage with its previous image.
            if (!isBlank(episode.getThumbnailUrl())) {
                App.instance.appComponent.getImageLoader().load(episode.getThumbnailUrl(), coverImage);
            }

            // The overlay image is shown only for audio-format episodes that have a non-blank
            // overlay URL; every other case hides it.
            if ("audio".equalsIgnoreCase(episode.getFormat())) {
                if (episode != null && overlayImage != null && !isBlank(episode.getOverlayUrl())) {
                    String path = episode.getOverlayUrl();
                    App.instance.appComponent.getImageLoader().load(path, overlayImage);
                    overlayImage.setVisibility(VISIBLE);
                } else if (overlayImage != null) {
                    overlayImage.setVisibility(View.GONE);
                }
            } else if (overlayImage != null) {
                overlayImage.setVisibility(View.GONE);
            }
        }

        // The old player loses both listeners and its video surface before the field changes, so
        // its events no longer drive this view.
        if (this.player != null) {
            this.player.removeListener(playerListener);
            this.player.removeListener(controller.getListener());
            this.player.setVideoSurface(null);
        }
        this.player = player;
        // With a null episode, the new player is stored without listeners or a surface, and the
        // controller keeps its previous binding.
        if (episode == null) {
            return;
        }
        controller.bindPlayer(player, episode);

        // The overlay string is built from the episode through ContentType.AUDIO::matches and
        // ContentItem::getOverlayUrl. A null result loads nothing, but the shutter is shown either
        // way and stays until the first frame is rendered.
        if (shutterView != null) {
            String overlay = (String) t.h(episode)
                    .a(ContentType.AUDIO::matches)
                    .f(ContentItem::getOverlayUrl)
                    .a;
            if (overlay != null) {
                App.instance.appComponent.getImageLoader().load(overlay, shutterView);
            }
            shutterView.setVisibility(VISIBLE);
        }

        if (player != null) {
            Timber.d("attachSurfaceView");
            // The surface type is chosen only when no surface view exists yet: GLVideoView for
            // monoscopic 360, VideoSurfaceView otherwise. Later binds reuse it whatever the
            // episode's format. Adding it at index 0 draws it beneath the other children of
            // contentLayout.
            if (surfaceView == null) {
                Timber.i("Surface isn't exists; creating new one");
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                Context context = getContext();
                if (episode.isMonoscopic360()) {
                    surfaceView = new GLVideoView(context);
                } else {
                    surfaceView = new VideoSurfaceView(context);
                }
                surfaceView.getView().setLayoutParams(params);
                surfaceView.setSurfaceListener(this);
                surfaceView.setSingleTouchListener(this);
                contentLayout.addView(surfaceView.getView(), 0);
            } else if (this.player != null && surfaceView.getSurface() != null &&
                    surfaceView.getSurface().isValid()) {
                // this.player already holds the new player here, so a still-valid surface from an
                // earlier bind goes straight to it instead of waiting for onSurfaceCreated.
                Timber.i("Surface is already exists; attaching previous one");
                this.player.setVideoSurface(surfaceView.getSurface());
            }

            // Both listeners are added only after the surface is attached or created, and the same
            // two objects are removed on the next bind.
            player.addListener(playerListener);
            player.addListener(controller.getListener());
            if (this.player != null && shutterView != null) {
                shutterView.setVisibility(VISIBLE);
            }
        } else {
            Timber.d("hideController");
            // Without a player the controls are hidden, while the episode's titles and images set
            // above remain.
            controller.hideControls();
        }
        // Runs for every non-null episode, because the watermark image depends on the episode's
        // type and format.
        updateWatermark();
    }

    /**
     * Empty or null text makes the view INVISIBLE rather than GONE, so the surrounding layout
     * keeps its space.
     */
    public final void setTextOrHide(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
        view.setText(text);
    }

    /**
     * Each show loads a fresh animation with a 500 ms duration; hiding clears the animation before
     * the view goes.
     */
    public final void setBufferingVisible(boolean visible) {
        if (visible) {
            bufferingIndicator.setVisibility(VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
            anim.setDuration(500);
            bufferingIndicator.startAnimation(anim);
        } else {
            bufferingIndicator.clearAnimation();
            bufferingIndicator.setVisibility(GONE);
        }
    }

    /**
     * In showcase mode only the buffering indicator appears. Otherwise the loading layout and dim
     * view cover the video, and visible controls get their auto-hide timer restarted.
     */
    public void showLoading() {
        if (showCaseMode) {
            setBufferingVisible(true);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            dimView.setVisibility(View.VISIBLE);
            if (controller.isControlsVisible()) {
                controller.restartAutoHide();
            }
        }
    }

    public void setControllerVisibilityListener(PlayerFrame.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public void setControlsListener(PlayerFrame.ControlsListener controlsListener) {
        controller.setControlsListener(controlsListener);
    }

    public void setHomeActionListener(HomeActionListener homeActionListener) {
        this.homeActionListener = homeActionListener;
    }

    /**
     * Polling is stopped first because the running poller still holds the old listener.
     */
    public void setPlayerTimelineListener(TimelineListener listener) {
        timelineListener = listener;
        stopPositionPolling();
        // After the listener is replaced, polling resumes only while playback is under way.
        if (controller.isPlaying()) {
            startPositionPolling();
        }
    }

    public void setSeekDispatcher(PlayerFrame.SeekListener seekDispatcher) {
        controller.setSeekDispatcher(seekDispatcher);
    }

    /**
     * Turning showcase mode on centres the buffering indicator; turning it off leaves the gravity
     * centred.
     */
    public void setShowCaseMode(boolean showCaseMode) {
        this.showCaseMode = showCaseMode;
        if (showCaseMode) {
            ((FrameLayout.LayoutParams) bufferingIndicator.getLayoutParams()).gravity = Gravity.CENTER;
        }
    }

    /**
     * Shows the overlay for two seconds while suppressPauseOverlay keeps updatePauseOverlay from
     * overriding it; the delayed action hides the overlay and clears the flag.
     */
    public void showPauseOverlayBriefly() {
        if (enablePauseOverlay) {
            AccessChecker.check(episode);
            suppressPauseOverlay = true;
            setPauseOverlayVisibility(VISIBLE);
            postDelayed(() -> {
                setPauseOverlayVisibility(GONE);
                suppressPauseOverlay = false;
            }, TimeUnit.SECONDS.toMillis(2));
        }
    }

    /**
     * Sizes the cover as a 16:9 box: at 2 px per dp, coverWidth is 800 and the height is 800 /
     * 1.7777778 = 450. The 10 dp margin is doubled in the first and third arguments for the cover
     * and applied evenly to both info texts.
     */
    public final void updateLayout() {
        int visibility = videoSizeFormat == 1 ? INVISIBLE : VISIBLE;
        if (infoParentName != null) {
            infoParentName.setVisibility(visibility);
        }
        AccessChecker.check(episode);
        if (infoContentName != null) {
            infoContentName.setVisibility(VISIBLE);
        }
        int coverWidth = dpToPx(400);
        coverImage.getLayoutParams().width = coverWidth;
        coverImage.getLayoutParams().height = (int) (coverWidth / 1.7777778F);
        int margin = dpToPx(10);
        setMargins(coverImage, margin * 2, margin, margin * 2, margin);
        setAllMargins(infoParentName, margin);
        setAllMargins(infoContentName, margin);
    }

    /**
     * Outside the ready state, during showPauseOverlayBriefly, in showcase mode or without a
     * player, the overlay is left as it is. Otherwise it is visible exactly when playWhenReady is
     * false.
     */
    public final void updatePauseOverlay() {
        // 3 is the player's ready state
        if (!suppressPauseOverlay && player != null && player.getPlaybackState() == Player.STATE_READY && !showCaseMode) {
            setPauseOverlayVisibility(player.getPlayWhenReady() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The order of steps matters: the controller gets the new resize mode first, then the
     * watermark, rating mode, layout and pause overlay are recomputed from the stored value. Last,
     * the home button is refreshed from its current visibility.
     */
    public void setVideoSizeFormat(int videoSizeFormat) {
        this.videoSizeFormat = videoSizeFormat;
        if (controller != null) {
            controller.setResizeMode(videoSizeFormat);
        }
        updateWatermark();
        if (ratingView != null) {
            ratingView.setMode(this.videoSizeFormat);
        }
        updateLayout();
        updatePauseOverlay();
        setHomeButtonVisible(homeButton.getVisibility() == VISIBLE);
    }

    /**
     * Declares no methods; onClick relies on the listener also being a VideoHelper.
     */
    public interface HomeActionListener {}

    /**
     * Watermark visibility comes from the theme's watermark setting passed through
     * ControlsVisibilityFunction and VisibilityMapper. The image is set only when it is visible
     * and an episode is bound.
     */
    public final void updateWatermark() {
        int visibility = settings
                .f(ThemeConfig::getWatermark)
                .f(new ControlsVisibilityFunction(this))
                .f(VisibilityMapper.INSTANCE)
                .j(0);
        float alpha = settings.f(ThemeConfig::getWatermarkAlpha).j(0.25f);
        watermarkView.setVisibility(visibility);
        if (visibility == View.VISIBLE && episode != null) {
            // The bundled logo's bitmap size becomes the target size for a remote watermark, so
            // both render at the same size.
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.logo);
            int height = drawable.getBitmap().getHeight();
            int width = drawable.getBitmap().getWidth();
            watermarkView.setAlpha(alpha);
            // A remote watermark is used only for VIDEO content with a non-empty URL; otherwise
            // the bundled logo is used, with its 360 variant for monoscopic 360 episodes.
            if (VIDEO.matches(episode) && !TextUtils.isEmpty(episode.getWatermarkUrl())) {
                App.instance.appComponent.getImageLoader().loadSized(episode.getWatermarkUrl(), watermarkView, width, height);
            } else {
                watermarkView.setImageResource(episode.isMonoscopic360() ? R.drawable.logo360 : R.drawable.logo);
            }
        }
        // The scale is applied whether or not the watermark is visible: 0.7 for format 0, full
        // size for every other format.
        if (videoSizeFormat == 0) {
            setScale(watermarkView, 0.7f);
        } else {
            setScale(watermarkView, 1);
        }
    }

    /**
     * Called on the poller's worker thread, not the main thread, with each new rounded position.
     */
    public interface TimelineListener {
        void onPosition(long position);
    }

    /**
     * Holds the player and listener weakly, so a scheduled poller keeps neither alive. Once the
     * player is collected, each run does nothing.
     */
    public static class PositionPoller implements Runnable {
        public final WeakReference<Player> playerRef;
        public final WeakReference<TimelineListener> listenerRef;
        public final Handler handler;
        /**
         * -1 is below any position that passes the check below, so the first non-negative reading
         * always reaches the listener.
         */
        public long lastReportedPosition = -1;

        public PositionPoller(Player player, TimelineListener listener) {
            this.playerRef = new WeakReference<>(player);
            this.listenerRef = new WeakReference<>(listener);
            // ProgressTask is posted to the main looper together with result, and the value is
            // then read from result on the worker thread.
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            Player player = playerRef.get();
            TimelineListener listener = listenerRef.get();
            if (player != null) {
                try {
                    h.a.i0.a result = new h.a.i0.a();
                    handler.post(new ProgressTask(result, player));

                    // Round the position to the nearest 20 ms.
                    long position = (long) (Math.round((Long) result.get() / 1000f * 50f) / 50f * 1000f);
                    // Negative readings are skipped without updating lastReportedPosition, and a
                    // repeat of the last position returns before the listener is called.
                    if (position >= 0) {
                        if (lastReportedPosition == position) {
                            return;
                        } else {
                            lastReportedPosition = position;
                        }
                        if (listener != null) {
                            listener.onPosition(position);
                        }
                    }
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registered on whichever player bindPlayer currently holds. Most overrides defer to the
     * interface defaults; the UI work happens in onCues, onTracksChanged, onRenderedFirstFrame,
     * the VideoSize overload of onVideoSizeChanged and onPlayerStateChanged.
     */
    public final class PlayerListener implements Player.Listener {

        @Override
        public void onMediaMetadataChanged(MediaMetadata params) {
            Player.Listener.super.onMediaMetadataChanged(params);
        }

        @Override
        public void onCues(List<Cue> cues) {
            if (subtitleView != null) {
                subtitleView.setCues(cues);
            }
        }

        /**
         * A track change shows the shutter again whenever a player is bound; it stays until the
         * next first frame is rendered.
         */
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            if (player != null && shutterView != null) {
                shutterView.setVisibility(VISIBLE);
            }
        }

        /**
         * The rating view gets the current episode and format before it is shown. The shutter
         * becomes INVISIBLE rather than GONE, so its layout space is kept.
         */
        @Override
        public void onRenderedFirstFrame() {
            if (ratingView != null) {
                ratingView.ratingData = episode;
                ratingView.mode = videoSizeFormat;
                ratingView.updateVisibility(true);
            }
            if (shutterView != null) {
                shutterView.setVisibility(INVISIBLE);
            }
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands availableCommands) {
            Player.Listener.super.onAvailableCommandsChanged(availableCommands);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean b) {
            Player.Listener.super.onShuffleModeEnabledChanged(b);
        }

        @Override
        public void onRepeatModeChanged(int i) {
            Player.Listener.super.onRepeatModeChanged(i);
        }

        /**
         * A zero height gives ratio 1 instead of dividing by zero. For example, 1920 by 1080 with
         * pixel ratio 1 gives 1920 / 1080 ≈ 1.78.
         */
        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            float videoAspectRatio = videoSize.height == 0 ? 1 : videoSize.width
                    * videoSize.pixelWidthHeightRatio / videoSize.height;

            contentLayout.setAspectRatio(videoAspectRatio);
        }

        @Override
        public void onDeviceInfoChanged(DeviceInfo metadata) {
            Player.Listener.super.onDeviceInfoChanged(metadata);
        }

        /**
         * Ready starts polling, removes the loading screen and may show controls. Ended shows
         * controls and stops polling. Any other state shows the loading screen unless
         * fullscreenMode is on or playback is linear.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Timber.d("On player state changed %d", playbackState);
            if (playbackState == 3) { // ready
                startPositionPolling();
                if (showCaseMode) {
                    setBufferingVisible(false);
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    dimView.setVisibility(View.GONE);
                    // The default format 2 keeps the controls hidden when playback becomes ready.
                    if (videoSizeFormat != 2) {
                        showControllerWhenVisible();
                    }
                }
                // While playing, the overlay follows updatePauseOverlay; while paused at ready,
                // only the rating view is hidden.
                if (playWhenReady) {
                    updatePauseOverlay();
                } else if (ratingView != null) {
                    ratingView.updateVisibility(false);
                }
            } else if (playbackState == 4) { // ended
                showControllerWhenVisible();
                stopPositionPolling();
            } else if (!fullscreenMode && !isLinearPlayback()) {
                showLoading();
            }
            // The indicator is shown only while buffering and hidden in every other state,
            // independently of the loading layout.
            if (showBufferingIndicator) {
                setBufferingVisible(playbackState == 2); // buffering
            }
        }

        @Override
        public void onPlaybackStateChanged(int repeatMode) {
            Player.Listener.super.onPlaybackStateChanged(repeatMode);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean shuffleModeEnabled, int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(shuffleModeEnabled, reason);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackState) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackState);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.Listener.super.onIsPlayingChanged(isPlaying);
        }

        /**
         * Loading changes are only logged; the loading screen follows playback state instead.
         */
        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            Timber.d("OnLoading changed %b", isLoading);
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            Player.Listener.super.onMediaItemTransition(mediaItem, reason);
        }

        @Override
        public void onStaticMetadataChanged(List<Metadata> metadataList) {
            Player.Listener.super.onStaticMetadataChanged(metadataList);
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean timelineChanged) {
            Player.Listener.super.onSkipSilenceEnabledChanged(timelineChanged);
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
        }

        @Override
        public void onEvents(Player player, Player.Events events) {
            Player.Listener.super.onEvents(player, events);
        }

        @Override
        public void onSurfaceSizeChanged(int playbackState, int reason) {
            Player.Listener.super.onSurfaceSizeChanged(playbackState, reason);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.Listener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onMetadata(Metadata metadata) {
            Player.Listener.super.onMetadata(metadata);
        }

        @Override
        public void onVolumeChanged(float volume) {
            Player.Listener.super.onVolumeChanged(volume);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters mediaMetadata) {
            Player.Listener.super.onPlaybackParametersChanged(mediaMetadata);
        }

        @Override
        public void onDeviceVolumeChanged(int playbackSuppressionReason, boolean playbackSuppressed) {
            Player.Listener.super.onDeviceVolumeChanged(playbackSuppressionReason, playbackSuppressed);
        }

        /**
         * Errors are only logged, so the loading layout and overlays keep whatever state they last
         * had.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Timber.e(error, "onPlayerError");
        }

        @Override
        public void onSeekProcessed() {
            Player.Listener.super.onSeekProcessed();
        }

        /**
         * This four-argument size callback only defers to the default; the aspect ratio comes from
         * the VideoSize overload above.
         */
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            Player.Listener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }

    }
}

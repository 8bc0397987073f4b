/*
 * Drives an on-screen control overlay for an ExoPlayer-based player. Clicks, seek-bar drags and
 * hardware media keys become play-state changes, seeks through the seek dispatcher, or calls on
 * the controls listener. Player callbacks and the overlay's own show and hide path feed refreshUi
 * and updateControls, which change what is shown and enabled based on the bound item, the view
 * mode and access state. Most refresh work is skipped unless the overlay is visible and attached,
 * so showing it always ends with a full refresh. An auto-hide deadline in hideAtMs survives
 * detaching and is resumed on reattach. Linear items take their position and range from the active
 * content item's segment times rather than from the player.
 */
package app.player.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.video.PlayerView;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.access.AccessChecker;
import app.di.AppComponents;
import app.event.ContentEvent;
import app.network.NetworkUtils;
import app.playback.ads.VideoHelper;
import app.share.DimensionUtils;
import app.share.StringPair;
import app.state.FreeTrialState;
import app.state.PeriodState;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class PlaybackControlView extends PlayerFrame {

    /**
     * Step used by both the on-screen skip buttons and the fast-forward and rewind media keys. It
     * is 15,000 ms and is copied into fastForwardMs and rewindMs by the constructor.
     */
    public static final long SKIP_INTERVAL_MS = TimeUnit.SECONDS.toMillis(15);
    public static final int MODE_DEFAULT = 0;

    /**
     * One instance, created in the constructor, serves three roles: it receives player events, it
     * listens to the seek bar, and it handles clicks on every wired button. Every handler reads
     * and writes the outer view's state.
     */
    public final class ControlsClickListener implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

        public void onClick(final View view) {
            // Nothing happens until bindPlayer has set a player, including buttons that do not
            // touch the player, such as exit or captions.
            if (PlaybackControlView.this.player == null) {
                return;
            }

            if (view == PlaybackControlView.this.playButton) {
                Player player = PlaybackControlView.this.player;
                // Flipping playWhenReady pauses or resumes without changing position. The play and
                // pause icons are updated later by onPlayerStateChanged, not here.
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
            else if (view == PlaybackControlView.this.fastForwardButton) {
                if (PlaybackControlView.this.fastForwardMs > 0) {
                    long min;
                    if (PlaybackControlView.this.player != null) {
                        // The target is clamped to the duration. For example, at position 100,000
                        // ms with a duration of 110,000 ms, adding 15,000 gives min(115,000,
                        // 110,000) = 110,000, so the seek lands at the end. A fastForwardMs of
                        // zero or less turns the button off.
                        min = Math.min(PlaybackControlView.this.player.getCurrentPosition() + PlaybackControlView.this.fastForwardMs, PlaybackControlView.this.player.getDuration());

                        PlaybackControlView.this.seekTo(min);
                    }
                }
            }
            else if (view == PlaybackControlView.this.rewindButton){
                if (PlaybackControlView.this.rewindMs > 0) {
                    long max;
                    if (PlaybackControlView.this.player != null) {
                        // The target is clamped at zero. For example, at position 10,000 ms,
                        // subtracting 15,000 gives max(-5,000, 0) = 0, which restarts from the
                        // beginning rather than seeking to a negative time.
                        max = Math.max(PlaybackControlView.this.player.getCurrentPosition() - PlaybackControlView.this.rewindMs, 0L);
                        PlaybackControlView.this.seekTo(max);
                    }
                }
            }
            else if (view == PlaybackControlView.this.nextButton) {
                Timber.v("On next action");
                if (PlaybackControlView.this.controlsListener != null) {
                    ((VideoHelper) PlaybackControlView.this.controlsListener).playNext();
                }
            }
            else if (view == PlaybackControlView.this.exitButton) {
                PlaybackControlView.this.onHomePressed();
            }
            else if (view == PlaybackControlView.this.audioButton) {
                PlaybackControlView.this.showAudioDialog();
            }
            else if (view == PlaybackControlView.this.captionsButton) {
                PlaybackControlView.this.showCaptionDialog();
            }
            else if (view == PlaybackControlView.this.aspectButton) {
                // Without an aspect listener, the early return skips both the mode change and the
                // showControls call at the end.
                if (PlaybackControlView.this.aspectListener == null) {
                    return;
                }

                // The mode toggles between 2 and 0. Any value other than 2, including 0, becomes
                // 2. The icon shows the mode the next press will switch to. onFocusChange and
                // updateAspectButton pick icons the same way.
                if (PlaybackControlView.this.resizeMode == 2) {
                    PlaybackControlView.this.resizeMode = 0;
                    PlaybackControlView.this.aspectButton.setImageResource(R.drawable.button_background_width_max);
                } else {
                    PlaybackControlView.this.resizeMode = 2;
                    PlaybackControlView.this.aspectButton.setImageResource(R.drawable.button_background_width_min);
                }

                ((PlayerView) PlaybackControlView.this.aspectListener).contentLayout.setResizeMode(PlaybackControlView.this.resizeMode);
            }
            else if (view == PlaybackControlView.this.fullscreenButton) {
                if (PlaybackControlView.this.resetOrientationListener != null) {
                    PlaybackControlView.this.resetOrientationListener.resetOrientation();
                }
            } else if (view == PlaybackControlView.this.expandButton) {
                // Switches between view modes 0 and 2 through setResizeMode, which sets viewMode
                // and rebuilds the dependent buttons. Any view mode other than 0 goes to 0.
                if (PlaybackControlView.this.viewMode == 0) {
                    PlaybackControlView.this.expandButton.setImageResource(R.drawable.video_contract_button);
                    PlaybackControlView.this.setResizeMode(2);
                }
                else {
                    PlaybackControlView.this.expandButton.setImageResource(R.drawable.video_expand_button);
                    PlaybackControlView.this.setResizeMode(0);
                }

                // The expand action returns before showControls. Unlike the other buttons, it does
                // not restart the auto-hide timer.
                return;
            }

            // Any other handled click shows the overlay and pushes the auto-hide deadline 5
            // seconds forward, so the controls stay up while the user is pressing buttons.
            PlaybackControlView.this.showControls();
        }

        /**
         * The icons follow playWhenReady. Both updates do nothing while the overlay is hidden or
         * detached.
         */
        public void onPlayerStateChanged(final boolean playWhenReady, final int state) {
            PlaybackControlView.this.updatePlayPauseButtons();
            PlaybackControlView.this.updateControls();
        }

        public void onPositionDiscontinuity(final int reason) {
            PlaybackControlView.this.updateControls();
        }

        /**
         * Only drags by the user are handled. Progress is per mille of the duration because the
         * seek bar max is 1000. For example, a duration of 120,000 ms at progress 250 shows
         * 120,000 × 250 / 1000 = 30,000 ms, written as "00:30". No seek happens until the drag
         * ends.
         */
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            if (!fromUser || PlaybackControlView.this.player == null) {
                return;
            }

            PlaybackControlView.this.currentTimeView.setText((CharSequence)PlaybackControlView.this.formatTime(PlaybackControlView.this.player.getDuration() * progress / 1000L));
        }

        public void onRepeatModeChanged(final int repeatMode) {
            PlaybackControlView.this.updateControls();
        }

        public void onShuffleModeEnabledChanged(final boolean enabled) {
            PlaybackControlView.this.updateControls();
        }

        public void onStartTrackingTouch(final SeekBar seekBar) {
            // While this flag is set, hideRunnableAction stops writing the position label and the
            // primary progress, so the preview text set by onProgressChanged is not overwritten.
            PlaybackControlView.this.userSeeking = true;
        }

        public void onStopTrackingTouch(final SeekBar seekBar) {
            PlaybackControlView.this.userSeeking = false;
            if (PlaybackControlView.this.player != null) {
                // The seek happens once, when the drag ends, using the same per mille conversion
                // as the preview. Progress 500 on a 60,000 ms item seeks to 30,000 ms.
                PlaybackControlView.this.seekTo(PlaybackControlView.this.player.getDuration() * seekBar.getProgress() / 1000L);
            }
        }

        public void onTimelineChanged(final Timeline timeline, final int reason) {
            PlaybackControlView.this.updateControls();
        }
    }

    /**
     * The range is fixed at 0 to 1000 in the constructor. calculateProgress and the drag handlers
     * convert between milliseconds and this per mille scale.
     */
    public SeekBar seekBar;
    /**
     * Shared buffer behind formatter. formatTime clears it before every use, so the result never
     * holds text left from an earlier call.
     */
    public StringBuilder formatBuilder;
    public Formatter formatter;
    /**
     * Reused window holder, filled in place by Timeline.getWindow in updateControls, so no new
     * window is allocated on each refresh.
     */
    public Timeline.Window playerWindow;
    public ExoPlayer player;
    public SeekListener seekDispatcher;
    public VisibilityListener visibilityListener;
    public AspectListener aspectListener;
    public ControlsListener controlsListener;
    public ResetOrientationListener resetOrientationListener;
    public PlayPauseListener playPauseListener;
    /**
     * The shown code only clears this flag, in bindPlayer. isPlaying returns it.
     */
    public boolean dismissed;
    public boolean attachedToWindow;
    public boolean userSeeking;
    /**
     * A step of zero or less turns off the forward skip, from both the button and the media key.
     * setFastForwardIncrementMs changes it and refreshes the controls.
     */
    public int fastForwardMs;
    public int rewindMs;
    /**
     * Uptime deadline in ms for the auto-hide. The unset-time sentinel Long.MIN_VALUE + 1 means no
     * hide is pending. restartAutoHide sets it, hide() clears it, and onAttachedToWindow reads it
     * to resume the timer.
     */
    public long hideAtMs;
    /**
     * When set, the next linear refresh in hideRunnableAction aligns the seek bar and time labels
     * with whether an active item exists, then clears the flag.
     */
    public boolean linearVisibilityPending;
    /**
     * Set only through setResizeMode. Mode 1 keeps the overlay hidden. Modes 0 and 2 change the
     * expand icon and the top container.
     */
    public int viewMode;
    public boolean showExitButton;
    public boolean showNextButton;
    public boolean showAspectButton;
    public boolean showExpandButton;
    public boolean hasEpisodes;
    public Video mediaItem;
    /**
     * Posted to run hideControls, which fades the overlay out. restartAutoHide schedules it, and
     * hide() and onDetachedFromWindow cancel it.
     */
    public Runnable hideRunnable2;
    public ControlsClickListener listener;
    public ImageView aspectButton;
    public View fullscreenButton;
    public View exitButton;
    public ImageView nextButton;
    public ImageView liveButton;
    public ImageView audioButton;
    public ImageView playButton;
    public ImageView playIcon;
    public ImageView pauseButton;
    public ImageView captionsButton;
    public CheckBox autoPlayCheckBox;
    public ImageView fastForwardButton;
    public ImageView rewindButton;
    public ImageView topContainer;
    public ImageView expandButton;
    public ImageView volumeButton;
    public TextView titleView;
    public TextView totalTimeView;
    public TextView currentTimeView;

    public PlaybackControlView(android.content.Context context) {
        // The layout is inflated into this view itself. Each findViewById below depends on
        // getLayoutId returning a layout with these ids, so a subclass that overrides getLayoutId
        // must keep them.
        super(context, null, 0);
        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(this.formatBuilder, java.util.Locale.getDefault());
        this.playerWindow = new Timeline.Window();
        this.seekDispatcher = SeekDispatcher.INSTANCE;
        // The 15-second step is narrowed to int. This is exact, since 15,000 fits easily.
        this.fastForwardMs = (int) SKIP_INTERVAL_MS;
        this.rewindMs = (int) SKIP_INTERVAL_MS;
        // Starts with no auto-hide pending, so the first attach does not post a hide.
        this.hideAtMs = -9223372036854775807L;
        this.hideRunnable2 = this::hideControls;
        this.listener = new ControlsClickListener();
        android.view.LayoutInflater.from(context).inflate(getLayoutId(), this);
        // Child buttons get focus before this container does, which lets D-pad navigation reach
        // the individual controls.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        this.seekBar = findViewById(R.id.exo_progress);
        this.seekBar.setOnSeekBarChangeListener(this.listener);
        this.seekBar.setMax(1000);
        this.aspectButton = findViewById(R.id.button_aspect);
        this.fullscreenButton = findViewById(R.id.button_fullscreen);
        this.exitButton = findViewById(R.id.button_exit_small);
        this.nextButton = findViewById(R.id.button_next);
        this.liveButton = findViewById(R.id.button_live);
        this.audioButton = findViewById(R.id.button_audio);
        this.playButton = findViewById(R.id.button_play);
        this.playIcon = findViewById(R.id.image_play);
        this.pauseButton = findViewById(R.id.button_pause);
        this.captionsButton = findViewById(R.id.button_captions);
        this.autoPlayCheckBox = findViewById(R.id.checkbox_autoplay);
        this.fastForwardButton = findViewById(R.id.button_fast_forward);
        this.rewindButton = findViewById(R.id.button_rewind);
        this.topContainer = findViewById(R.id.image_top_container);
        this.expandButton = findViewById(R.id.button_expand);
        this.volumeButton = findViewById(R.id.button_volume);
        this.titleView = findViewById(R.id.view_content_title);
        this.totalTimeView = findViewById(R.id.exo_duration);
        this.currentTimeView = findViewById(R.id.exo_position);
        // This loop wires click handling. The exit button is wired separately in setupExitButton,
        // and only when it is shown.
        for (View button : new View[] {aspectButton, fullscreenButton, nextButton, audioButton, playButton,
                captionsButton, fastForwardButton, rewindButton, expandButton}) {

            button.setOnClickListener(this.listener);
        }
        // The overlay starts hidden. It first appears through showControls, and that path runs the
        // full refresh.
        setVisibility(GONE);
    }


    /**
     * Subclasses may override this to inflate a different layout. The constructor calls it before
     * any field set in a subclass constructor exists, so an override should return a constant.
     */
    public int getLayoutId() {
        return R.layout.view_playback_control;
    }

    /**
     * Rounds milliseconds to the nearest second, then formats as H:MM:SS when at least an hour,
     * otherwise MM:SS. For example, 3,725,400 ms becomes (3,725,400 + 500) / 1000 = 3,725 s, which
     * gives 1 h, 2 min, 5 s and "1:02:05". 59,500 ms rounds up to 60 s, which gives "01:00". The
     * unset sentinel is shown as "00:00".
     */
    public final String formatTime(final long n) {
        long n2;
        if (n == -9223372036854775807L) {
            n2 = 0L;
        }
        else {
            n2 = n;
        }
        long n3 = n2 + 500L;
        n3 /= 1000L;
        final long n4 = n3 % 60L;
        final long n5 = n3 / 60L % 60L;
        final long n6 = n3 / 3600L;
        // The Formatter appends to formatBuilder, and its toString returns the whole buffer.
        // Without this reset, each result would include every earlier one.
        this.formatBuilder.setLength(0);
        String s;
        if (n6 > 0L) {
            s = this.formatter.format("%d:%02d:%02d", new Object[] { n6, n5, n4 }).toString();
        }
        else {
            s = this.formatter.format("%02d:%02d", new Object[] { n5, n4 }).toString();
        }
        return s;
    }

    /**
     * A null item counts as not live.
     */
    public static boolean isLive(final Video video) {
        boolean b = false;
        if (video != null && video.isLive()) {
            b = true;
        }
        return b;
    }

    /**
     * Any item whose playback URL is not an http or https URL counts as local. A null item counts
     * as not local.
     */
    public static boolean isLocalMedia(final Video video) {
        boolean b;
        if (video != null && !URLUtil.isNetworkUrl(video.getPlaybackUrl())) {
            b = true;
        }
        else {
            b = false;
        }
        return b;
    }

    /**
     * Full refresh. It updates the play and pause icons, then the controls, then the position and
     * progress display, then the title, skip buttons and volume icon. The first three steps do
     * nothing while the overlay is hidden or detached, which is why showControls and
     * onAttachedToWindow call this only after those states change.
     */
    public final void refreshUi() {
        this.updatePlayPauseButtons();
        this.updateControls();
        this.hideRunnableAction();
        // The title is shown only for linear items in an allowed view mode, and only when the
        // active period has a name. In every other case it is hidden, so an old title never
        // remains on screen.
        if (AppUtils.isAllowedCode(this.viewMode) && this.isLinear()) {
            final ContentItem activeItem = (ContentItem) App.instance.appComponent.getPluginRegistry().getSingleSessionPlayer().f(PeriodState::getActivePeriod).j(null);
            if (activeItem != null && activeItem.getName() != null) {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(activeItem.getName());
            }
            else {
                this.titleView.setVisibility(View.GONE);
            }
        }
        else {
            this.titleView.setVisibility(View.GONE);
        }
        int visibility;
        // The skip buttons appear only for on-demand, non-live items. For linear or live items
        // they are hidden, so seeking by a fixed step is not offered.
        if (!this.isLinear() && !isLive(this.mediaItem)) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        this.fastForwardButton.setVisibility(visibility);
        this.rewindButton.setVisibility(visibility);

        this.updateVolumeIcon();
    }

    /**
     * Reports whether the control overlay is visible, not whether media is playing. Most updates
     * are skipped while the overlay is hidden.
     */
    @Override
    public boolean isControlsVisible() {
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public void bindPlayer(ExoPlayer player, Video mediaItem) {
        // The item and the dismissed flag are replaced on every call, but refreshUi runs only when
        // the player instance changes. Binding a new item to the same player therefore waits for
        // the next player event or showControls to redraw.
        this.mediaItem = mediaItem;
        this.dismissed = false;
        if (this.player != player) {
            this.player = player;
            this.refreshUi();
        }
    }

    public void onHomePressed() {
        // Does nothing until both a player and a controls listener are set. The STOP media key
        // reaches this method too, and so does the exit button.
        if (this.player != null && this.controlsListener != null) {
            VideoHelper videoHelper = (VideoHelper) this.controlsListener;
            Timber.d("onActionHome");
            videoHelper.goHome();
        }
    }

    @Override
    public void setAspectListener(final AspectListener aspectListener) {
        this.aspectListener = aspectListener;
    }

    @Override
    public void setControlsListener(final ControlsListener controlsListener) {
        this.controlsListener = controlsListener;
    }

    /**
     * The new step applies to the next skip. A value of zero or less makes the forward button and
     * key do nothing.
     */
    public void setFastForwardIncrementMs(final int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
        this.updateControls();
    }

    @Override
    public void setPlayPauseListener(final PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public void setResetOrientationListener(final ResetOrientationListener resetOrientationListener) {
        this.resetOrientationListener = resetOrientationListener;
    }

    /**
     * A value of zero or less makes the rewind button and key do nothing.
     */
    public void setRewindDecrementMs(final int rewindMs) {
        this.rewindMs = rewindMs;
        this.updateControls();
    }

    @Override
    public void setSeekDispatcher(final SeekListener seekListener) {
        SeekListener seekDispatcher;
        // Passing null restores the default dispatcher, so seekDispatcher is never null.
        if (seekListener == null) {
            seekDispatcher = SeekDispatcher.INSTANCE;
        }
        else {
            seekDispatcher = seekListener;
        }
        this.seekDispatcher = seekDispatcher;
    }

    @Override
    public void setVisibilityListener(final VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Converts a millisecond value into the 0 to 1000 seek-bar scale. For example, position 45,000
     * with duration 180,000 gives 45,000 × 1000 / 180,000 = 250. An unset or zero duration returns
     * 0, which avoids division by zero for streams whose length is not yet known.
     */
    public final int calculateProgress(final long n, final long n2) {
        int n3;
        if (n2 == -9223372036854775807L || n2 == 0L) {
            n3 = 0;
        }
        else {
            n3 = (int)(n * 1000L / n2);
        }
        return n3;
    }

    /**
     * Seeks within the player's current window, and does nothing when no player is bound.
     */
    public final void seekTo(final long n) {
        if (this.player != null) {
            final int activePeriodIndex = this.player.getCurrentWindowIndex();
            ((SeekDispatcher) this.seekDispatcher).seekTo(this.player, activePeriodIndex, n);
        }
    }

    public void updateAspectButton() {
        // The button is shown only for a bound item that is not monoscopic 360 and only in an
        // allowed view mode. Visibility and enabled state are always set together.
        final boolean enabled = this.mediaItem != null && !this.mediaItem.isMonoscopic360() && AppUtils.isAllowedCode(this.viewMode);

        this.aspectButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        this.aspectButton.setEnabled(enabled);

        if (enabled) {
            if (this.resizeMode == 2) {
                this.aspectButton.setImageResource(R.drawable.button_background_width_min);
            } else {
                this.aspectButton.setImageResource(R.drawable.button_background_width_max);
            }
        }
    }

    public final void updateAutoPlayToggle() {
        // The checkbox needs all of these: the aspect-button flag, a network connection, a
        // non-local item and an allowed view mode. A linear item also needs no free-trial offer
        // pending.
        final boolean autoplay = this.showAspectButton && NetworkUtils.isNetworkAvailable() && !isLocalMedia(this.mediaItem) && AppUtils.isAllowedCode(this.viewMode) && (!this.isLinear() || !FreeTrialState.INSTANCE.hasOffer());
        if (autoplay) {
            if (this.mediaItem != null) {
                final AppComponents appComponent = App.instance.appComponent;
                // If the conditions hold but there is no item, or the app components or local
                // content are missing, the checkbox keeps its earlier visibility rather than being
                // hidden.
                if (appComponent != null && appComponent.localContent != null) {
                    this.autoPlayCheckBox.setVisibility(View.VISIBLE);
                    // The checked state comes from the item's post-video redirect flag. A new
                    // listener is attached on each refresh and replaces any earlier one.
                    this.autoPlayCheckBox.setChecked(this.mediaItem.isPostVideoRedirect());
                    this.autoPlayCheckBox.setOnCheckedChangeListener(new FavoriteCheckListener(this));
                }
            }
        }
        else {
            this.autoPlayCheckBox.setVisibility(View.GONE);
        }
    }

    public final void updateControls() {
        // Skipped while hidden, detached or without an item. Showing the overlay or attaching it
        // calls refreshUi, which runs this again.
        if (!this.isControlsVisible() || !this.attachedToWindow || this.mediaItem == null) {
            return;
        }

        final Timeline timeline = (this.player != null) ? this.player.getCurrentTimeline() : null;

        boolean enabled;
        // Seeking is allowed only when the current timeline window reports itself seekable. An
        // empty or missing timeline counts as not seekable.
        if (timeline != null && !timeline.isEmpty()) {
            timeline.getWindow(this.player.getCurrentWindowIndex(), this.playerWindow);
            enabled = this.playerWindow.isSeekable;
        } else {
            enabled = false;
        }

        // Linear items can never be scrubbed, whatever the player window reports.
        if (this.isLinear()) {
            enabled = false;
        }

        this.seekBar.setEnabled(enabled);
        if (this.seekBar.getThumb() != null) {
            if (this.isLinear()) {
                // mutate() gives this seek bar its own copy of the thumb drawable state, so the
                // alpha change does not reach other views that share the drawable. An alpha of 0
                // hides the thumb for linear items, and 255 restores it.
                this.seekBar.getThumb().mutate().setAlpha(0);
            } else {
                this.seekBar.getThumb().mutate().setAlpha(255);
            }
        }

        final boolean b = this.mediaItem.isMonoscopic360();
        this.liveButton.setVisibility(b ? View.VISIBLE : View.GONE);
        this.updateAspectButton();

        // The fullscreen button depends on the controls listener reporting more than one audio
        // track or English captions, and on the view mode being allowed.
        final boolean b2 = this.isPlaybackActive() && AppUtils.isAllowedCode(this.viewMode);

        // INVISIBLE together with a width of 0 keeps the view in the layout while removing its
        // space. When shown, it is 30 dp wide.
        this.fullscreenButton.setVisibility(b2 ? View.VISIBLE : View.INVISIBLE);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.fullscreenButton.getLayoutParams();
        if (b2) {
            layoutParams.width = DimensionUtils.dpToPixels(30.0F);
        } else {
            layoutParams.width = 0;
        }

        this.fullscreenButton.setLayoutParams(layoutParams);
        this.fullscreenButton.setEnabled(b2);

        // The next button needs the next-button flag, an allowed view mode, a non-local and
        // non-linear item, no association, and a false hasNext().
        final boolean n = this.showNextButton && AppUtils.isAllowedCode(this.viewMode) && !isLocalMedia(this.mediaItem) && !this.isLinear() && !(this.mediaItem != null && this.mediaItem.hasAssociation()) && !this.hasNext();

        this.nextButton.setVisibility(n ? View.VISIBLE : View.GONE);

        this.updateCaptionButtons();
        this.updateAutoPlayToggle();

        if (this.mediaItem != null) {
            this.playButton.setVisibility(this.isLinear() ? View.GONE : View.VISIBLE);
            // For a live item, the seek bar and total time are hidden and the current-time view
            // shows the live string. hideRunnableAction does not overwrite that text for live
            // items.
            if (this.mediaItem.isLive()) {
                this.seekBar.setVisibility(View.GONE);
                this.totalTimeView.setVisibility(View.GONE);
                this.playButton.setEnabled(true);
                this.playButton.setAlpha(1.0f);
                this.currentTimeView.setText(R.string.live);
            }
            else {
                this.playButton.setAlpha(1.0f);
                this.playButton.setEnabled(true);
            }
        }
    }

    /**
     * Instant hide, with no fade. It notifies the visibility listener, cancels both runnables, and
     * clears the deadline so a later reattach does not schedule a hide.
     */
    public final void hide() {
        this.setVisibility(View.GONE);
        if (this.visibilityListener != null) {
            ((PlayerView) this.visibilityListener).onVisibilityChanged(this.getVisibility());
        }
        this.removeCallbacks(this.hideRunnable);
        this.removeCallbacks(this.hideRunnable2);
        this.hideAtMs = -9223372036854775807L;
    }

    public ExoPlayer getPlayer() {
        return this.player;
    }

    @Override
    public Player.Listener getListener() {
        return this.listener;
    }

    @Override
    public ControlsListener getPlaybackControlsListener() {
        return this.controlsListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        this.attachedToWindow = false;
        // Pending hides are cancelled, but hideAtMs is kept so onAttachedToWindow can resume the
        // timer.
        this.removeCallbacks(this.hideRunnable);
        this.removeCallbacks(this.hideRunnable2);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attachedToWindow = true;
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Resumes a pending auto-hide with the time left. For example, with a deadline of 12,000
        // ms uptime and an attach at 9,000 ms, the hide is posted 3,000 ms later. If the deadline
        // has already passed, the fade-out starts at once.
        if (this.hideAtMs != -9223372036854775807L) {
            final long delay = this.hideAtMs - SystemClock.uptimeMillis();
            if (delay <= 0L) {
                this.hideControls();
            }
            else {
                this.postDelayed(this.hideRunnable2, delay);
            }
        }
        // The attached flag is set first, because refreshUi and the updates it calls do nothing
        // while it is false.
        this.refreshUi();
    }

    @org.greenrobot.eventbus.Subscribe

    public void onConnectivityChanged(final ContentEvent contentEvent) {
        this.updateAutoPlayToggle();
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting to the seek bar runs the task after the current layout pass, with the new width
        // captured when the size changed.
        this.seekBar.post(new ViewWidthTask(this, w));
    }

    @Override
    public boolean isPlaying() {
        // Returns the dismissed flag, not the player's state. bindPlayer resets it to false.
        return this.dismissed;
    }

    public boolean isPlaybackActive() {
        // With no controls listener this returns false.
        return ((this.controlsListener != null && ((VideoHelper) this.controlsListener).hasMultipleAudioTracks()) || (this.controlsListener != null && ((VideoHelper) this.controlsListener).hasEnglishCaptions()));
    }

    @Override
    public boolean onFocusChange(final boolean b) {
        // Gaining focus in mode 0 switches to mode 2, and losing focus in mode 2 switches back to
        // 0. Each switch updates the icon and the content layout and returns true. Every other
        // combination, or a missing aspect listener, returns false.
        if (this.aspectListener != null) {
            if (!b && this.resizeMode == 2) {
                this.resizeMode = 0;
                this.aspectButton.setImageResource(R.drawable.button_background_width_max);
                ((PlayerView) this.aspectListener).contentLayout.setResizeMode(this.resizeMode);
                return true;
            }
            if (b && this.resizeMode == 0) {
                this.resizeMode = 2;
                this.aspectButton.setImageResource(R.drawable.button_background_width_min);
                ((PlayerView) this.aspectListener).contentLayout.setResizeMode(this.resizeMode);
                return true;
            }
        }
        return false;
    }

    @Override
    public void hideRunnableAction() {
        // Despite its name, this method refreshes the position and progress display and then hands
        // off to scheduleHide. It does nothing while the overlay is hidden or detached.
        if (this.isControlsVisible() && this.attachedToWindow) {
            // This test checks only the linear video type. isLinear also requires a purchase, so
            // the two can disagree.
            final boolean linear = this.mediaItem != null && this.mediaItem.isVideoType("linear");

            long duration = 0L;
            long currentPosition;
            String text;
            String s;
            if (linear) {
                final ContentItem contentItem = (ContentItem) App.instance.appComponent.getPluginRegistry().getSingleSessionPlayer().f(PeriodState::getActivePeriod).j(null);

                if (this.linearVisibilityPending) {
                    // Raw visibility values: 0 is VISIBLE and 8 is GONE. With an active item, the
                    // seek bar and total time are shown. Without one, only the current time stays.
                    if (this.seekBar.getVisibility() != ((contentItem != null) ? 0 : 8)) {
                        this.seekBar.setVisibility((contentItem != null) ? 0 : 8);
                        this.currentTimeView.setVisibility(View.VISIBLE);
                        this.totalTimeView.setVisibility((contentItem != null) ? 0 : 8);
                    }
                    this.linearVisibilityPending = false;
                }

                // Linear channels take position and range from the active item's segment times.
                final TimeUnit unit = TimeUnit.SECONDS;

                final long timestampSeconds = (Long) h.a.t.h(contentItem).f(ContentItem::getSegmentStartTime).f(TimestampMapper.INSTANCE).f((h.a.j0.g_2<Long, Long>) unit::toMillis).j(0L);

                final long endTamp = (Long) h.a.t.h(contentItem).f(ContentItem::getSegmentEndTime).f(StartTimeParser.INSTANCE).f(seconds -> unit.toMillis((Long) seconds)).j(0L);

                duration = (Long) h.a.t.h(contentItem).f(ContentItem::getSegmentDuration).f(EndTimeParser.INSTANCE).f(seconds -> unit.toMillis((Long) seconds)).j(0L);
                text = DimensionUtils.formatDuration(timestampSeconds);
                s = DimensionUtils.formatDuration(endTamp);
                // Time elapsed since the segment started
                currentPosition = Calendar.getInstance().getTimeInMillis() - timestampSeconds;
            }
            else {
                String s2;
                if (this.player == null) {
                    currentPosition = 0L;
                }
                else {
                    currentPosition = this.player.getCurrentPosition();
                }

                if (this.player == null) {
                    duration = -9223372036854775807L;
                }
                else {
                    duration = this.player.getDuration();
                }

                s = this.formatTime(duration);
                s2 = this.formatTime(currentPosition);
                final int visibilityCases = isLive(this.mediaItem) ? View.INVISIBLE : View.VISIBLE;
                this.seekBar.setVisibility(visibilityCases);
                this.currentTimeView.setVisibility(View.VISIBLE);
                this.totalTimeView.setVisibility(visibilityCases);
                text = s2;
            }

            // For linear items the total shows the segment end time and the current text shows the
            // segment start time. For on-demand items they show duration and position.
            this.totalTimeView.setText(s);

            if (!this.userSeeking && !isLive(this.mediaItem)) {
                this.currentTimeView.setText(text);
            }

            if (!this.userSeeking) {
                // For linear items, elapsed wall-clock time is divided by the segment duration.
                // For example, 600,000 ms into an 1,800,000 ms segment gives 333.
                this.seekBar.setProgress(this.calculateProgress(currentPosition, duration));
            }

            long bufferedPosition;
            if (this.player == null) {
                bufferedPosition = 0L;
            }
            else {
                bufferedPosition = this.player.getBufferedPosition();
            }
            // Buffered progress is updated even while the user is dragging. For linear items it is
            // measured against the segment duration, not the player's duration.
            this.seekBar.setSecondaryProgress(this.calculateProgress(bufferedPosition, duration));
            this.removeCallbacks(this.hideRunnable);

            this.scheduleHide(currentPosition, this.player);
        }
    }

    @Override
    public void setResizeMode(int mode) {
        // Despite the method's name, the argument becomes viewMode. The buttons that depend on
        // view mode are rebuilt in order after it is stored.
        final int viewMode = mode;
        this.viewMode = viewMode;

        this.setupExitButton();
        this.updateAspectButton();
        this.updateCaptionButtons();
        this.updateAutoPlayToggle();

        // The top container appears only in view mode 0 for non-linear items. Each null check
        // allows layouts that do not have this view.
        if (this.viewMode == 0 && !this.isLinear()) {
            if (this.topContainer != null) {
                this.topContainer.setVisibility(View.VISIBLE);
            }
        } else if (this.topContainer != null) {
            this.topContainer.setVisibility(View.GONE);
        }

        this.updateExpandButton();

        // In view mode 1 the overlay is hidden at once, and showControls refuses to show it again.
        if (this.viewMode == 1) {
            this.hide();
        }
    }

    public final void setupExitButton() {
        // The view is looked up again on each call. The click listener is attached only when the
        // button is shown, and the shown path is the only place the exit button gets one.
        this.exitButton = this.findViewById(R.id.button_exit_small);
        if (this.showExitButton && AppUtils.isAllowedCode(this.viewMode) && !this.isLinear()) {
            this.exitButton.setVisibility(View.VISIBLE);
            this.exitButton.setOnClickListener(this.listener);
        } else {
            this.exitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void togglePlayPause() {
        Timber.v("On Pause action");
        // Pauses the player if one is bound, then shows the pause overlay and notifies the
        // controls listener. The two listener steps run even without a player.
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
        }
        if (this.playPauseListener != null) {
            ((PlayerView) this.playPauseListener).showPauseOverlay();
        }
        if (this.controlsListener != null) {
            ((VideoHelper) this.controlsListener).onSmartWatchPause();
        }
    }

    @Override
    public void onAttach() {
        Timber.v("On Play action");
        // The play counterpart of togglePlayPause. It resumes the player, hides the pause overlay
        // and notifies the controls listener.
        if (this.player != null) {
            this.player.setPlayWhenReady(true);
        }
        if (this.playPauseListener != null) {
            ((PlayerView) this.playPauseListener).hidePauseOverlay();
        }
        if (this.controlsListener != null) {
            ((VideoHelper) this.controlsListener).onSmartWatchPlay();
        }
    }

    @Override
    public void onDetach() {
        Timber.v("On rewind action");
        // Restarts from position 0 and then resumes through onAttach, so playback is running
        // afterwards even if it was paused before.
        this.seekTo(0L);
        this.onAttach();
        if (this.mediaItem != null) {
            this.mediaItem.isLive();
        }
    }

    @Override
    public void showControls() {
        // View mode 1 blocks the overlay completely. The listener checks again at animation end in
        // case the mode changed during the 500 ms fade.
        if (this.viewMode == 1) {
            return;
        }

        if (!this.isControlsVisible()) {
            // The fade starts from alpha 0. The view becomes VISIBLE only in onAnimationEnd, and
            // refreshUi runs after that, because the updates it calls skip work while the overlay
            // is hidden.
            this.setAlpha(0.0f);
            this.animate().setDuration(500L).alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PlaybackControlView.this.viewMode != 1) {
                        PlaybackControlView.this.setVisibility(View.VISIBLE);
                        if (PlaybackControlView.this.visibilityListener != null) {
                            ((PlayerView) PlaybackControlView.this.visibilityListener).onVisibilityChanged(PlaybackControlView.this.getVisibility());
                        }

                        PlaybackControlView.this.refreshUi();
                    }
                }
            });
        }
        // Runs even when the overlay is already visible, so each call pushes the hide deadline
        // back to 5 seconds from now.
        this.restartAutoHide();
    }

    @Override
    public void hideControls() {
        // Hiding by a 500 ms fade. hide() runs at the end to set GONE, notify the listener and
        // clear the timers. An overlay that is already hidden is left alone.
        if (this.isControlsVisible()) {
            this.setAlpha(1.0f);
            this.animate().setDuration(500L).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    PlaybackControlView.this.hide();
                }
            });
        }
    }

    @Override
    public void restartAutoHide() {
        // Any earlier hide is cancelled first, so only one is ever pending. The deadline is
        // recorded even while detached, and onAttachedToWindow resumes the timer from it.
        this.removeCallbacks(this.hideRunnable2);
        this.hideAtMs = SystemClock.uptimeMillis() + 5000L;
        if (this.attachedToWindow) {
            this.postDelayed(this.hideRunnable2, 5000L);
        }
    }

    /**
     * When this returns true, the next button is hidden, and so are the captions and audio
     * buttons.
     */
    public final boolean hasNext() {
        final boolean booleanValue = (Boolean) h.a.t.h(this.mediaItem).f(ClipFilter.INSTANCE).j(Boolean.FALSE);
        return booleanValue;
    }

    public final boolean isLinear() {
        // Linear handling applies only when the item is of the linear type and the free-trial
        // state requires a purchase. Most linear-specific UI changes use this test.
        return this.mediaItem != null && this.mediaItem.isVideoType("linear") && FreeTrialState.INSTANCE.isPurchaseRequired();
    }

    public final void updateCaptionButtons() {
        final boolean localMedia = isLocalMedia(this.mediaItem);

        // With episodes present, only items of the episode type qualify. A linear item also needs
        // no free-trial offer pending.
        final boolean b = (!this.hasEpisodes || this.mediaItem == null || this.mediaItem.isVideoType("episode")) && (!this.isLinear() || !FreeTrialState.INSTANCE.hasOffer());

        int n;
        // The captions and audio buttons share one visibility. The value is 8 (GONE) for
        // associated, local or hasNext items or a disallowed view mode, and 0 (VISIBLE) otherwise.
        if (!b || (this.mediaItem != null && this.mediaItem.hasAssociation()) || localMedia || !AppUtils.isAllowedCode(this.viewMode) || this.hasNext()) {
            n = 8;
        } else {
            n = 0;
        }

        this.captionsButton.setVisibility(n);
        this.audioButton.setVisibility(n);
    }

    public final void updateExpandButton() {
        Integer accessLevel = AccessChecker.accessLevel;
        if (this.showExpandButton) {
            if (this.expandButton != null) {
                this.expandButton.setVisibility(View.VISIBLE);
            }
            // The icon changes only for view modes 0 and 2. In any other mode the icon stays as it
            // was.
            if (this.viewMode == 0) {
                this.expandButton.setImageResource(R.drawable.video_expand_button);
            } else if (this.viewMode == 2) {
                this.expandButton.setImageResource(R.drawable.video_contract_button);
            }
        } else if (this.expandButton != null) {
            this.expandButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKey(final KeyEvent keyEvent) {
        final int keyCode = keyEvent.getKeyCode();
        // Any key other than the listed media keys, or any key while no player is bound, returns
        // false so the normal dispatch path handles it.
        if (this.player == null || (
                keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD &&
                        keyCode != KeyEvent.KEYCODE_MEDIA_REWIND &&
                        keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE &&
                        keyCode != KeyEvent.KEYCODE_MEDIA_PLAY &&
                        keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE &&
                        keyCode != KeyEvent.KEYCODE_MEDIA_NEXT &&
                        keyCode != KeyEvent.KEYCODE_MEDIA_PREVIOUS &&
                        keyCode != KeyEvent.KEYCODE_MEDIA_STOP
        )){
            return false;
        }

        // Actions run only on key down. Key up for a handled media key still reaches the end of
        // the method and is consumed, so the pair is not processed twice.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                default: {
                    break;
                }
                // 90 is the fast-forward media key. It uses the same clamped skip as the on-screen
                // button.
                case 90: {
                    if (this.fastForwardMs > 0) {
                        if (this.player != null) {
                            final long min3 = Math.min(this.player.getCurrentPosition() + this.fastForwardMs, this.player.getDuration());
                            this.seekTo(min3);
                        }
                    }
                    break;
                }
                // 89 is the rewind media key, clamped at position 0.
                case 89: {
                    if (this.rewindMs > 0) {
                        if (this.player != null) {
                            final long max6 = Math.max(this.player.getCurrentPosition() - this.rewindMs, 0L);
                            this.seekTo(max6);
                        }
                    }
                    break;
                }
                // 127 pauses and 126 plays. These do not touch the overlays or listeners the way
                // togglePlayPause and onAttach do.
                case 127: {
                    this.player.setPlayWhenReady(false);
                    break;
                }
                case 126: {
                    this.player.setPlayWhenReady(true);
                    break;
                }
                // 88 and 87 are the previous and next media keys, handed to the controls listener.
                case 88: {
                    Timber.v("On previous action");
                    if (this.controlsListener != null) {
                        ((VideoHelper) this.controlsListener).playPrevious();
                    }
                    break;
                }
                case 87: {
                    Timber.v("On next action");
                    if (this.controlsListener != null) {
                        ((VideoHelper) this.controlsListener).playNext();
                    }
                    break;
                }
                // 86 is the stop media key. It leaves playback through onHomePressed.
                case 86: {
                    this.onHomePressed();
                    break;
                }
                // 85 is the play/pause toggle.
                case 85: {
                    this.player.setPlayWhenReady(!this.player.getPlayWhenReady());
                    break;
                }
                case 66:
                case 23: {
                    return false;
                }
            }
        }
        // Any handled media key brings up the overlay and restarts the auto-hide timer.
        this.showControls();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Media keys are tried first, and the normal view dispatch handles everything else,
        // including focus navigation. Any key consumed by either path shows the overlay.
        final boolean key = this.onKey(keyEvent);
        boolean b = false;
        if (!key && !super.dispatchKeyEvent(keyEvent)) {
            b = false;
        }
        else {
            b = true;
        }
        if (b) {
            this.showControls();
        }
        return b;
    }

    public final void updatePlayPauseButtons() {
        // Skipped while hidden or detached. With no player, playing is false, so the play icon is
        // shown.
        if (!this.isControlsVisible() || !this.attachedToWindow) {
            return;
        }

        boolean playing = false;
        if (this.player != null) {
            final boolean n = this.player.getPlayWhenReady();
            playing = n;
        }

        this.playIcon.setVisibility(playing ? View.GONE : View.VISIBLE);
        this.pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    public void showAudioDialog() {
        // Needs a player, a controls listener, an item, a track selector and mapped track info. If
        // any is missing, no dialog appears.
        if (this.player == null || this.controlsListener == null || this.mediaItem == null) {
            return;
        }
        final com.google.android.exoplayer2.trackselection.MappingTrackSelector trackSelector = ((VideoHelper) this.controlsListener).trackSelector;
        if (trackSelector == null) {
            return;
        }
        final com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo == null) {
            return;
        }
        // Reads the renderer at index 1. Each group is represented by its first format, and groups
        // with a language already seen or no language are skipped, so each language appears once.
        final TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(1);
        final List list = new ArrayList<>();
        final List seen = new ArrayList<>();
        for (int i = 0; i < trackGroups.length; ++i) {
            final TrackGroup group = trackGroups.get(i);
            if (group != null) {
                if (group.getFormat(0) != null) {
                    final Format format = group.getFormat(0);
                    if (!seen.contains(format.language)) {
                        final String c = format.language;
                        if (c != null) {
                            // Each entry pairs a display name for the language code with the code
                            // itself, and the selection listener receives the code.
                            list.add(new StringPair(AppUtils.getLanguageName(c), format.language));
                            seen.add(format.language);
                        }
                    }
                }
            }
        }
        // With no languages, no dialog is shown.
        if (list.size() == 0) {
            return;
        }
        AppUtils.showSelectionDialog(this.getContext(), list, new CaptionChangeListener(this));
    }

    public void showCaptionDialog() {
        if (this.player == null || this.controlsListener == null) {
            return;
        }
        // Without an item, or for an on-demand, non-live item with no listed captions, a toast
        // appears and no dialog opens.
        if (this.mediaItem == null || (this.mediaItem.getCaptions().size() <= 0 && !this.isLinear() && !isLive(this.mediaItem))) {
            AppUtils.showShortToastText(this.getContext(), "No Captions Available");
            return;
        }
        final com.google.android.exoplayer2.trackselection.MappingTrackSelector trackSelector = ((VideoHelper) this.controlsListener).trackSelector;
        if (trackSelector == null) {
            return;
        }
        final com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo == null) {
            return;
        }
        // Reads the renderer at index 2. Every group with a language becomes an entry, with no
        // de-duplication.
        final TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(2);
        final List list = new ArrayList<>();
        // The first entry always turns captions off.
        list.add(new StringPair("Disable Closed Captions", "disable"));
        for (int i = 0; i < trackGroups.length; ++i) {
            final TrackGroup group = trackGroups.get(i);
            if (group != null) {
                if (group.getFormat(0) != null) {
                    final Format format = group.getFormat(0);
                    final String c = format.language;
                    if (c != null) {
                        list.add(new StringPair(AppUtils.getLanguageName(c), format.language));
                    }
                }
            }
        }
        // Fewer than 2 entries means only the disable option exists, so no dialog is shown.
        if (list.size() < 2) {
            return;
        }
        AppUtils.showSelectionDialog(this.getContext(), list, new AudioChangeListener(this));
    }

    public void showTrackSelection() {
        if (this.player == null || this.controlsListener == null) {
            return;
        }
        final com.google.android.exoplayer2.trackselection.MappingTrackSelector trackSelector = ((VideoHelper) this.controlsListener).trackSelector;
        if (trackSelector == null) {
            return;
        }
        final com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo == null) {
            return;
        }
        // Captions count as present when any group at index 2 has a language. Audio choices need
        // more than one group at index 1.
        final TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(2);
        boolean hasCaptions = false;
        for (int i = 0; i < trackGroups.length; ++i) {
            final TrackGroup group = trackGroups.get(i);
            if (group != null) {
                if (group.getFormat(0) != null && group.getFormat(0).language != null) {
                    hasCaptions = true;
                    break;
                }
            }
        }
        final TrackGroupArray trackGroups2 = currentMappedTrackInfo.getTrackGroups(1);
        final boolean hasAudioTracks = trackGroups2.length > 1;
        // When both apply, a chooser with captions, audio and cancel opens first. When only one
        // applies, its dialog opens directly. When neither applies, nothing happens.
        if (hasCaptions && hasAudioTracks) {
            final List list = new LinkedList<>();
            list.add(new StringPair(this.getContext().getString(R.string.closed_captions), "captions"));
            list.add(new StringPair(this.getContext().getString(R.string.audio), "audio"));
            list.add(new StringPair(this.getContext().getString(R.string.cancel), "cancel"));

            AppUtils.showSelectionDialog(this.getContext(), list, new PrimaryTrackTypeListener(this));
        }
        else if (hasCaptions) {
            this.showCaptionDialog();
        }
        else {
            if (hasAudioTracks) {
                this.showAudioDialog();
            }
        }
    }

    public final void updateVolumeIcon() {
        FreeTrialState.INSTANCE.getStatus();
        this.isLinear();
        // The icon follows the free-trial muted flag, but the button is then set to GONE, so the
        // icon is never seen.
        this.volumeButton.setImageResource(FreeTrialState.INSTANCE.muted ? R.drawable.volume_low : R.drawable.volume_high);
        this.volumeButton.setVisibility(View.GONE);
    }
}

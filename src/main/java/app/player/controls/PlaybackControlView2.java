/*
 * Drives a TV playback control overlay for an ExoPlayer. It inflates play and pause buttons, a
 * title, position and duration labels and a seek bar scaled 0–1000, fades itself in and out, and
 * auto-hides five seconds after the last interaction. Input arrives three ways: media keys through
 * onKey and dispatchKeyEvent, D-pad moves through the DpadKeyListener installed on the
 * FocusManager row, and clicks, seek-bar drags and player callbacks through the single
 * PlaybackListener. UI refreshes go through refreshUi or its three parts, which read the bound
 * player and mediaItem; linear items take their times from the active period's segment instead.
 * The attached flag, hideAtMillis and scrubbing are shared state that decide when timers are
 * posted and when labels may be overwritten.
 */
package app.player.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.video.PlayerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.share.DimensionUtils;
import app.share.StringPair;
import app.share.UiHelper;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.state.FreeTrialState;
import app.state.PeriodState;
import app.config.AppUtils;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.cast.keys.FocusManager;
import app.cast.keys.NoOpKeyHandler;
import app.downloads.gesture.TintedDrawable;
import app.playback.ads.VideoHelper;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class PlaybackControlView2 extends PlayerFrame {
    public final SeekBar progressBar;
    public final StringBuilder formatBuilder;
    public final Formatter timeFormatter;
    public final TextView durationView;
    public final TextView positionView;
    public final PlaybackListener listener;
    public final Timeline.Window window;
    public final TextView titleView;
    public FocusManager focusRow;
    public final ImageView playButton;
    public final ImageView pauseButton;
    /**
     * Mode 1 blocks showControls entirely, including inside a fade-in already running; the value
     * is set through setResizeMode and starts at 2.
     */
    public int controlsMode;
    public ExoPlayer player;

    /**
     * Uptime deadline for the auto-hide, kept even while detached so onAttachedToWindow can
     * re-post it; the large negative sentinel means no deadline is pending.
     */
    public long hideAtMillis;
    /**
     * Set from the player state in bindPlayer and from the ready/ended callbacks; isPlaying
     * reports this flag, not playWhenReady.
     */
    public boolean playing;
    /**
     * True while the user drags the seek bar; hideRunnableAction then leaves the position label
     * and primary progress alone so the drag is not overwritten.
     */
    public boolean scrubbing;
    /**
     * Mirrors window attachment; timers are only posted and refreshes only run while this is true.
     */
    public boolean attached;
    public Video mediaItem;
    /**
     * Step sizes for the media fast-forward and rewind keys; a value of 0 or less turns that key
     * into a no-op.
     */
    public int fastForwardMs;
    public int rewindMs;
    public VisibilityListener visibilityListener;
    public PlayPauseListener playPauseListener;
    public SeekListener seekDispatcher;
    public ControlsListener controlsListener;
    public h.a.t<ThemeConfig> showObservable;
    public TextView optionsButton;

    /**
     * Posted by restartAutoHide and removed by hideControls, onStartTrackingTouch and
     * onDetachedFromWindow.
     */
    public final Runnable hideRunnable3 = this::hideControls;
    /**
     * When set, the next linear refresh shows or hides the bar and both labels once, depending on
     * whether an active period exists, then clears itself.
     */
    public boolean needsLinearReset = false;

    public PlaybackControlView2(Context context) {
        super(context, null, 0);
        // Start in mode 2 so showControls is not suppressed.
        this.controlsMode = 2;
        this.showObservable = ConfigurationManager.getThemeObservable();

        this.playPauseViews = new HashSet<>();

        this.fastForwardMs = 15000;
        this.rewindMs = 15000;
        this.window = new Timeline.Window();
        this.formatBuilder = new StringBuilder();
        this.timeFormatter = new Formatter(this.formatBuilder, Locale.getDefault());
        this.listener = new PlaybackListener();
        // Default seek path; setSeekDispatcher restores this when given null.
        this.seekDispatcher = SeekDispatcher.INSTANCE;

        LayoutInflater.from(context).inflate(R.layout.view_tv_playback_control, this);
        // Lets the child buttons take focus first, so D-pad keys reach the play/pause row.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        playButton = findViewById(R.id.button_play);
        setButtonIcon(playButton, R.drawable.play_button);

        pauseButton = findViewById(R.id.button_pause);
        setButtonIcon(pauseButton, R.drawable.pause_button);

        titleView = findViewById(R.id.view_content_title);
        DimensionUtils.setTextColor(titleView, App.instance.appComponent.getThemeConfig().getAppPrimaryFontColor(), -1);

        durationView = findViewById(R.id.exo_duration);
        positionView = findViewById(R.id.exo_position);

        progressBar = findViewById(R.id.exo_progress);
        progressBar.setOnSeekBarChangeListener(this.listener);
        // 1000 steps match the scale used by progressFor and positionForProgress.
        progressBar.setMax(1000);

        // Starts hidden; showControls fades it in on the first handled key.
        setVisibility(GONE);

        // The focus row starts with just play and pause, and the D-pad handler below receives its
        // directional and menu keys.
        focusRow = new FocusManager(new ArrayList<>(getPlayPauseControls()));
        DpadKeyListener focusListener = new DpadKeyListener();
        this.focusRow.keyDispatcher.handler = focusListener;

        // Used by the D-pad handler to tell whether the focused view is a play/pause button, which
        // turns left/right into seeks.
        this.playPauseViews.addAll(getPlayPauseControls());

        optionsButton = findViewById(R.id.view_show_options);
        // Top margin comes from the theme's edge margin.
        UiHelper.setTopMargin(optionsButton, showObservable.f(ThemeConfig::getEdgeMargin).j(0));
        DimensionUtils.setTextColor(optionsButton, App.instance.appComponent.getThemeConfig().getAppSecondaryFontColor(), -1);
    }

    public final Set<View> playPauseViews;

    @Override
    public Player.Listener getListener() {
        return listener;
    }

    @Override
    public ControlsListener getPlaybackControlsListener() {
        return controlsListener;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    private List<View> getPlayPauseControls() {
        return Arrays.asList(playButton, pauseButton);
    }

    public final boolean isLinearLive() {
        // True only for an item of type "linear" while FreeTrialState says a purchase is required;
        // such items cannot be scrubbed, and left/right move between items.
        return mediaItem != null && mediaItem.hasType("linear") && FreeTrialState.INSTANCE.isPurchaseRequired();
    }

    public final void updateProgressEnabled() {
        // Skipped while hidden or detached; showControls calls refreshUi again once the fade-in
        // ends.
        if ((!isControlsVisible()) || !attached || this.mediaItem == null)
            return;

        Timeline timeline = this.player != null ? this.player.getCurrentTimeline() : null;
        // An empty or missing timeline keeps the bar disabled, since there is no window to ask
        // about seeking.
        boolean durationKnown = timeline != null && !timeline.isEmpty();

        boolean enabled = false;

        if (durationKnown) {
            timeline.getWindow(this.player.getCurrentWindowIndex(), this.window);
            enabled = this.window.isSeekable;
        }

        boolean linearLive = isLinearLive();
        // Linear-live items stay disabled even when the window is seekable.
        progressBar.setEnabled(!linearLive && enabled);
        if (mediaItem != null) {
            // Live items replace the bar and duration with a "live" position label.
            if (mediaItem.isLive()) {
                progressBar.setVisibility(GONE);
                durationView.setVisibility(GONE);
                positionView.setText(R.string.live);
            } else {
                progressBar.setVisibility(VISIBLE);
                durationView.setVisibility(VISIBLE);
            }
        }
    }

    public final void updatePlayPauseVisibility() {
        // Only runs while visible and attached; onAttachedToWindow and the fade-in end both call
        // refreshUi to catch up.
        if ((!isControlsVisible()) || !attached)
            return;

        boolean playing = player != null && player.getPlayWhenReady();
        boolean refocus = false;

        // Focus is checked before the visibility change, because hiding the focused button would
        // drop focus; the flag then sends focus to whichever button is now shown.
        if (playing && playButton.isFocused()) {
            refocus = true;
        }

        playButton.setVisibility(playing ? GONE : VISIBLE);

        if ((!playing && pauseButton.isFocused())) {
            refocus = true;
        }

        pauseButton.setVisibility(playing ? VISIBLE : GONE);

        if (refocus) {
            focusPlayPause();
        }
    }

    /**
     * Only media keys are handled, and only when a player is bound. Any handled key, including
     * ACTION_UP, also shows the controls and restarts the hide timer through showControls.
     */
    @Override
    public boolean onKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only these eight media keys are consumed; everything else falls through to the default
        // dispatch in dispatchKeyEvent.
        boolean isRelevantKey = keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS;

        if (player != null && isRelevantKey) {
            // Actions happen only on ACTION_DOWN, so a press acts once; its ACTION_UP still
            // reaches showControls below and returns true.
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        return false;
                    }

                    switch (keyCode) {

                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            this.player.setPlayWhenReady(true);
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            this.player.setPlayWhenReady(false);

                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            // Flips playWhenReady, and if that leaves the player paused, resets
                            // the playback tracker.
                            this.player.setPlayWhenReady(!player.getPlayWhenReady());

                            if (!player.getPlayWhenReady()) {
                                App.instance.appComponent.getPlaybackTracker().reset();
                            }

                            break;

                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                            if (this.fastForwardMs <= 0) {
                                break;
                            }

                            if (this.player != null) {
                                // Clamped to the duration, e.g. position 100,000 ms, duration
                                // 110,000 ms and 15,000 ms step gives min(115,000, 110,000) =
                                // 110,000.
                                seekTo(Math.min(this.player.getCurrentPosition() + this.fastForwardMs, this.player.getDuration()));
                            }
                            break;

                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                            if (this.rewindMs <= 0) {
                                break;
                            }
                            if (this.player != null) {
                                // Clamped at zero, e.g. position 10,000 ms minus 15,000 ms gives
                                // max(-5,000, 0) = 0.
                                seekTo(Math.max(this.player.getCurrentPosition() - this.rewindMs, 0L));
                            }
                            break;

                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            Timber.v("On next action");
                            if (controlsListener != null) {
                                ((VideoHelper) controlsListener).onNext();
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            Timber.v("On previous action");
                            if (controlsListener != null) {
                                ((VideoHelper) controlsListener).onPrevious();
                            }
                            break;
                    }

                    break;
            }

            showControls();

            return true;
        }

        return false;
    }

    @Override
    public boolean onFocusChange(boolean hasFocus) {
        return false;
    }

    /**
     * Fades the controls out over 500 ms and then sets them to GONE. It also cancels both pending
     * runnables and clears the hide deadline.
     */
    @Override
    public void hideControls() {
        // Nothing to do when already hidden; this also keeps a second call from starting another
        // fade.
        if (!isControlsVisible())
            return;
        // Alpha is reset to fully opaque so the fade always runs the full 0.5 s from 1 to 0.
        setAlpha(1.0f);
        animate()
                .setDuration(500)
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(GONE);
                        if (visibilityListener != null) {
                            ((PlayerView) visibilityListener).onVisibilityChanged(getVisibility());
                        }
                        removeCallbacks(hideRunnable);
                        removeCallbacks(hideRunnable3);
                        // Clearing the deadline stops onAttachedToWindow from re-arming a hide for
                        // controls that are already gone.
                        hideAtMillis = -9223372036854775807L;
                    }
                });
    }

    /**
     * (Re)arms the 5 second auto-hide. The deadline is always recorded, but the callback is posted
     * only while attached; onAttachedToWindow posts it later from the stored deadline.
     */
    @Override
    public void restartAutoHide() {
        removeCallbacks(hideRunnable3);
        // For example, a call at uptime 40,000 ms sets the deadline to 45,000 ms.
        hideAtMillis = SystemClock.uptimeMillis() + 5000;
        if (attached) {
            postDelayed(hideRunnable3, 5000);
        }
    }

    public final void updateFocusVisibility() {
        // Focus goes to index 0 when the first view in the row is visible, otherwise index 1; with
        // play and pause first, this picks whichever of them is shown.
        int startIndex = focusRow.views.get(0).getVisibility() != VISIBLE ? 1 : 0;
        focusRow.setFocusIndex(startIndex);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // onKey gets the event first; if it declines, the default dispatch routes it to the
        // focused child, and either way a handled event shows the controls and rearms the hide
        // timer.
        boolean handled = onKey(event) || super.dispatchKeyEvent(event);
        if (handled) {
            showControls();
        }
        return handled;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isControlsVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void togglePlayPause() {
        Timber.v("On Pause action");
        // Pauses playback, shows the pause overlay, tells the controls listener, and moves focus
        // to the play button that becomes visible once playWhenReady changes.
        if (player != null) player.setPlayWhenReady(false);
        if (playPauseListener != null) {
            ((PlayerView) playPauseListener).showPauseOverlay();
        }
        if (controlsListener != null) {
            ((VideoHelper) controlsListener).onPaused();
        }
        focusRow.focusView(playButton);
    }

    @Override
    public void onAttach() {
        Timber.v("On Play action");
        // Starts playback and mirrors the pause path: hides the overlay, notifies the listener,
        // and focuses the pause button.
        if (player != null) player.setPlayWhenReady(true);
        if (playPauseListener != null) {
            ((PlayerView) playPauseListener).hidePauseOverlay();
        }

        if (controlsListener != null) {
            ((VideoHelper) controlsListener).onPlayed();
        }
        focusRow.focusView(pauseButton);
    }

    @Override
    public void onDetach() {
        Timber.v("On rewind action");
        // Seeks to the start and then resumes playback through onAttach; for live items a short
        // toast is shown as well.
        seekTo(0);
        onAttach();
        if (mediaItem != null && mediaItem.isLive()) {
            AppUtils.showShortToast(getContext(), R.string.catch_up_to_live);
        }
    }

    /**
     * The playing flag follows the bound player's state and the item is replaced on every call, but
     * the UI is refreshed only when a different player is bound.
     */
    @Override
    public void bindPlayer(ExoPlayer player, Video item) {
        mediaItem = item;
        this.playing = player != null && player.getPlaybackState() == Player.STATE_READY;
        if (this.player == player) {
            return;
        }
        this.player = player;
        refreshUi();
    }

    @Override
    public void showControls() {
        // Captured before any change, so focus is only re-targeted when the visibility differs by
        // the end of this call.
        int oldVisibility = getVisibility();
        if (controlsMode == 1) {
            return;
        }

        if ((!isControlsVisible())) {
            // The fade starts from transparent; the view becomes VISIBLE only in the end callback,
            // which then refreshes the UI and focuses play or pause.
            setAlpha(0.0f);
            animate()
                    .setDuration(500)
                    .alpha(1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Re-checked at the end because the mode may have switched to 1 while
                            // the 0.5 s fade ran.
                            if (controlsMode != 1) {
                                setVisibility(VISIBLE);
                                if (visibilityListener != null) {
                                    ((PlayerView) visibilityListener).onVisibilityChanged(getVisibility());
                                }
                                refreshUi();
                                focusPlayPause();
                            }
                        }
                    });
        }
        // Runs on every call, so each handled key or show request pushes the hide deadline 5 s
        // further.
        restartAutoHide();
        if (getVisibility() != oldVisibility) {
            updateFocusVisibility();
        }
    }

    @Override
    public void setPlayPauseListener(PlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    @Override
    public void hideRunnableAction() {
        // Refreshes the time labels and progress; skipped while hidden or detached.
        if ((!isControlsVisible()) || !attached)
            return;
        long position = 0;
        long duration = 0;
        // Linear items measure progress against the active period's segment rather than the
        // player's own duration.
        if (this.mediaItem != null && this.mediaItem.hasType("linear")) {
            ContentItem currentPeriod = (ContentItem) App.instance.appComponent.getPlaybackState().getSingleSessionPlayer()
                    .f(PeriodState::getActivePeriod)
                    .j(null);

            if (this.needsLinearReset) {
                // One-shot reset: with no active period, the bar and both labels are hidden
                // instead of showing zeros.
                int visiblity = currentPeriod != null ? VISIBLE : GONE;
                progressBar.setVisibility(visiblity);
                this.positionView.setVisibility(visiblity);
                durationView.setVisibility(visiblity);
                this.needsLinearReset = false;
            }

            long startTime = h.a.t.h(currentPeriod)
                    .f(ContentItem::getSegmentStartTime)
                    .f(CueTimeParser.INSTANCE)
                    .f(TimeUnit.SECONDS::toMillis)
                    .j(0L);

            long endTime = h.a.t.h(currentPeriod)
                    .f(ContentItem::getSegmentEndTime)
                    .f(ChapterTimeParser.INSTANCE)
                    .f(TimeUnit.SECONDS::toMillis)
                    .j(0L);

            long segmentLength = h.a.t.h(currentPeriod)
                    .f(ContentItem::getSegmentDuration)
                    .f(MarkerTimeParser.INSTANCE)
                    .f(TimeUnit.SECONDS::toMillis)
                    .j(0L);

            String startFormatted = DimensionUtils.formatDuration(startTime);
            String endFormatted = DimensionUtils.formatDuration(endTime);

            // Time elapsed since the segment started
            long current = Calendar.getInstance().getTimeInMillis() - startTime;


            // The duration label shows the segment end and the position label the segment start,
            // both formatted by DimensionUtils.formatDuration.
            durationView.setText(endFormatted);

            if (!this.scrubbing) {
                if (mediaItem != null && !mediaItem.isLive())
                    this.positionView.setText(startFormatted);
            }

            if (!this.scrubbing) {
                // For example, 450,000 ms elapsed in a 1,800,000 ms segment gives 450,000 × 1000 /
                // 1,800,000 = 250 on the 0–1000 bar.
                progressBar.setProgress(progressFor(current, segmentLength));
            }

            long bufferedPosition = player != null ? player.getBufferedPosition() : 0;
            // Secondary progress still uses the player's buffered position, scaled against the
            // segment length.
            progressBar.setSecondaryProgress(progressFor(bufferedPosition, segmentLength));
            // Any pending hideRunnable is cancelled before scheduleHide is given the current
            // position and player.
            removeCallbacks(hideRunnable);
            scheduleHide(current, player);
        } else {
            position = this.player == null ? 0 : this.player.getCurrentPosition();
            // With no player, the duration is the sentinel, which formatTime shows as 00:00 and
            // progressFor maps to 0.
            duration = this.player == null ? -9223372036854775807L : this.player.getDuration();
            String durationFormatted = formatTime(duration);
            String positionFormatted = formatTime(position);

            // Live items swap the bar and duration for the "live" label; the position text is left
            // alone below so that label stays.
            if (this.mediaItem != null && this.mediaItem.isLive()) {
                progressBar.setVisibility(GONE);
                durationView.setVisibility(GONE);
                positionView.setText(R.string.live);
            } else {
                progressBar.setVisibility(VISIBLE);
                durationView.setVisibility(VISIBLE);
            }
            // The position label is forced visible here, undoing a linear reset that may have
            // hidden it.
            positionView.setVisibility(VISIBLE);

            // Update UI
            durationView.setText(durationFormatted);
            if (!this.scrubbing) {
                if (mediaItem != null && !mediaItem.isLive())
                    this.positionView.setText(positionFormatted);
            }

            if (!this.scrubbing) {
                progressBar.setProgress(progressFor(position, duration));
            }

            long bufferedPosition = this.player == null ? 0 : this.player.getBufferedPosition();
            progressBar.setSecondaryProgress(progressFor(bufferedPosition, duration));
            // As in the linear branch, the pending hideRunnable is cleared before scheduleHide
            // takes the player position.
            removeCallbacks(hideRunnable);
            scheduleHide(position, player);
        }
    }

    @Override
    public void setResizeMode(int resizeMode) {
        this.controlsMode = resizeMode;
    }

    @Override
    public void setResetOrientationListener(ResetOrientationListener listener) {
    }

    @Override
    public void setAspectListener(AspectListener listener) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

        // Re-posts the hide stored while detached: a deadline 5,000 ms out that is attached 2,000
        // ms later is posted with 3,000 ms; a deadline already passed hides at once.
        if (hideAtMillis != -9223372036854775807L) {
            long delayMs = hideAtMillis - SystemClock.uptimeMillis();
            if (delayMs <= 0) {
                hideControls();
            } else {
                postDelayed(hideRunnable3, delayMs);
            }
        }
        // Catches up on the refreshes that were skipped while detached.
        refreshUi();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Both timers are dropped so nothing runs against a detached view; hideAtMillis is kept
        // for the next attach.
        removeCallbacks(hideRunnable);
        removeCallbacks(hideRunnable3);
    }

    public final String formatTime(long timeMs) {
        if (timeMs == -9223372036854775807L) {
            // An unknown duration is shown as zero.
            timeMs = 0;
        }
        // Rounds to the nearest second: 3,725,400 ms gives (3,725,400 + 500) / 1000 = 3,725 s,
        // that is 1 h, 2 min, 5 s, so "1:02:05"; 65,499 ms gives 65 s, so "01:05".
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // timeFormatter writes into the shared formatBuilder, so it is emptied first or each
        // result would append to the previous one.
        formatBuilder.setLength(0);
        return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public final long positionForProgress(int progress) {
        long duration = this.player == null ? -9223372036854775807L : this.player.getDuration();
        // Maps a 0–1000 bar value to player time, e.g. progress 250 with duration 120,000 ms gives
        // 30,000 ms; an unknown duration gives 0.
        return duration == -9223372036854775807L ? 0 : (duration * progress) / 1000;
    }

    public final int progressFor(long position, long duration) {
        // The inverse scale, e.g. 30,000 ms of 120,000 ms gives 250; an unknown or zero duration
        // returns 0 instead of dividing by zero.
        return duration != -9223372036854775807L && duration != 0 ? (int) ((position * 1000) / duration) : 0;
    }

    @Override
    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Posted on the position label's queue so the task runs after the new layout, with the new
        // width.
        positionView.post(new ThumbWidthTask(this, width));
    }

    public final void refreshUi() {
        // Order: button visibility, then seekability, then labels and progress; each step checks
        // visibility and attachment on its own.
        updatePlayPauseVisibility();
        updateProgressEnabled();
        hideRunnableAction();
        // The title shows the active period's name only for linear-live items in an allowed mode;
        // otherwise it is hidden.
        if (AppUtils.isAllowedCode(controlsMode) && isLinearLive()) {
            String title = (String) App.instance.appComponent.getPlaybackState().getSingleSessionPlayer()
                    .f(PeriodState::getActivePeriod)
                    .f(ContentItem::getName)
                    .j(null);
            if (title != null) {
                this.titleView.setVisibility(VISIBLE);
                this.titleView.setText(title);
                return;
            }
        }
        this.titleView.setVisibility(GONE);
    }

    public final void focusPlayPause() {
        // With no player, or when paused, the play button is the visible one, so it takes focus.
        if (player == null || !player.getPlayWhenReady()) {
            playButton.requestFocus();
        } else {
            pauseButton.requestFocus();
        }
    }

    public final void seekTo(long positionMs) {
        if (player != null) {
            // Seeks within the current window through the dispatcher; with no player the call does
            // nothing.
            int windowIndex = player.getCurrentWindowIndex();
            ((SeekDispatcher) seekDispatcher).seekTo(player, windowIndex, positionMs);
        }
    }

    @Override
    public void setControlsListener(ControlsListener listener) {
        this.controlsListener = listener;
    }

    @Override
    public void setSeekDispatcher(SeekListener dispatcher) {
        // Null restores the default dispatcher, so seekTo always has one to use.
        this.seekDispatcher = dispatcher == null ? SeekDispatcher.INSTANCE : dispatcher;
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
        // A new step size re-runs the seekability check on the bar.
        updateProgressEnabled();
    }

    public void setRewindDecrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
        updateProgressEnabled();
    }

    public final void setButtonIcon(ImageView view, int resId) {
        if (view != null) {
            // The drawable is wrapped in a TintedDrawable, and the click goes to the shared
            // PlaybackListener, which tells play from pause by comparing the view.
            Drawable icon = new TintedDrawable(getResources().getDrawable(resId));
            view.setImageDrawable(icon);
            view.setOnClickListener(this.listener);
        }
    }

    public void showAudioTrackSelection() {
        // Needs a player, a controls listener, an item and mapped track info; if any is missing,
        // no dialog is shown.
        if (player == null || controlsListener == null || mediaItem == null || ((VideoHelper) controlsListener).trackSelector == null || ((VideoHelper) controlsListener).trackSelector.getCurrentMappedTrackInfo() == null)
            return;

        // Audio groups are read from renderer index 1; each group is represented by its first
        // format.
        TrackGroupArray trackGroups = ((VideoHelper) controlsListener).trackSelector.getCurrentMappedTrackInfo().getTrackGroups(1);

        List<StringPair> options = new ArrayList<>();
        List<String> tags = new ArrayList<>();

        for (int i = 0; i < trackGroups.length; i++) {
            com.google.android.exoplayer2.source.TrackGroup audioTracks = trackGroups.get(i);

            if (audioTracks == null || audioTracks.getFormat(0) == null)
                continue;

            Format audioTrack = audioTracks.getFormat(0);

            // Languages are de-duplicated and null ones skipped, e.g. groups tagged en, en and fr
            // give two options.
            if (!tags.contains(audioTrack.language) && audioTrack.language != null) {
                String languageName = AppUtils.getLanguageName(audioTrack.language);
                options.add(new StringPair(languageName, audioTrack.language));
                tags.add(audioTrack.language);
            }
        }

        if (options.size() == 0)
            return;

        // The picked language is handled by SecondaryAudioListener.
        AppUtils.showOptionsDialog(getContext(), options, new SecondaryAudioListener(this));
    }

    public void showCaptionSelection() {
        if (player == null || controlsListener == null)
            return;

        // Captions are offered only when the item lists captions or is live or linear-live, and
        // track info is mapped.
        if (this.mediaItem == null || (this.mediaItem.getCaptions().size() <= 0 && !isLinearLive() && !this.mediaItem.isLive()) || ((VideoHelper) controlsListener).trackSelector == null || ((VideoHelper) controlsListener).trackSelector.getCurrentMappedTrackInfo() == null) {
            return;
        }

        // Caption groups come from renderer index 2; unlike audio, languages here are not
        // de-duplicated.
        TrackGroupArray trackGroups = ((VideoHelper) controlsListener).trackSelector.getCurrentMappedTrackInfo().getTrackGroups(2);

        List<StringPair> options = new ArrayList<>();
        // The first entry always turns captions off, so fewer than two entries below means no
        // caption language was found.
        options.add(new StringPair(getContext().getString(R.string.disable_closed_captions), "disable"));

        for (int i = 0; i < trackGroups.length; i++) {
            com.google.android.exoplayer2.source.TrackGroup trackGroup = trackGroups.get(i);

            if (trackGroup == null || trackGroup.getFormat(0) == null)
                continue;

            Format captionTrack = trackGroup.getFormat(0);
            if (captionTrack.language != null) {
                String languageName = AppUtils.getLanguageName(captionTrack.language);
                options.add(new StringPair(languageName, captionTrack.language));
            }
        }

        if (options.size() < 2)
            return;

        AppUtils.showOptionsDialog(getContext(), options, new SecondaryCaptionListener(this));
    }

    public void showTrackMenu() {
        if (player == null || controlsListener == null || ((VideoHelper) controlsListener).trackSelector == null || ((VideoHelper) controlsListener).trackSelector.getCurrentMappedTrackInfo() == null) {
            return;
        }

        com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo info = ((VideoHelper) controlsListener).trackSelector.getCurrentMappedTrackInfo();

        TrackGroupArray captionGroups = info.getTrackGroups(2);
        TrackGroupArray audioGroups = info.getTrackGroups(1);

        boolean hasCaptions = false;
        // Audio counts as a choice only with more than one group, while captions need just one
        // group with a language.
        boolean hasAudioTracks = audioGroups.length > 1;

        for (int i = 0; i < captionGroups.length; i++) {
            com.google.android.exoplayer2.source.TrackGroup trackGroup = captionGroups.get(i);

            if (trackGroup == null || trackGroup.getFormat(0) == null)
                continue;

            Format captionTrack = trackGroup.getFormat(0);
            if (captionTrack.language != null) {
                hasCaptions = true;
                break;
            }
        }

        // With both choices a type picker comes first; with just one, its own dialog opens
        // directly; with neither, nothing happens.
        if (hasCaptions && hasAudioTracks) {
            List<StringPair> options = new LinkedList<>();
            options.add(new StringPair(getContext().getString(R.string.closed_captions), "captions"));
            options.add(new StringPair(getContext().getString(R.string.audio), "audio"));
            options.add(new StringPair(getContext().getString(R.string.cancel), "cancel"));
            AppUtils.showOptionsDialog(getContext(), options, new SecondaryTrackTypeListener(this));
            return;
        } else if (hasCaptions) {
            showCaptionSelection();
            return;
        } else if (hasAudioTracks) {
            showAudioTrackSelection();
        }
    }

    public final class PlaybackListener implements Player.Listener, SeekBar.OnSeekBarChangeListener, OnClickListener {
        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            // A jump in position can change seekability and labels, so both are refreshed.
            updateProgressEnabled();
            hideRunnableAction();
        }

        /**
         * State 3 is ready and state 4 is ended, which set the playing flag that isPlaying
         * reports.
         */
        @Override
        public void onPlaybackStateChanged(int state) {
            // Labels refresh before the null check, but the playing flag and listener calls below
            // happen only when a controls listener is set.
            hideRunnableAction();
            if (controlsListener == null)
                return;
            if (state == 3) {
                playing = true;
                ((VideoHelper) controlsListener).onReady();
                // On ready, focus is re-targeted to the visible play/pause button in allowed
                // modes.
                if (AppUtils.isAllowedCode(controlsMode)) {
                    updateFocusVisibility();
                }
            }
            if (state == 4) {
                playing = false;
                ((VideoHelper) controlsListener).onEnded();
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updatePlayPauseVisibility();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            updateProgressEnabled();
            hideRunnableAction();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user update the label; programmatic setProgress calls from the
            // refresh are ignored.
            if (!fromUser)
                return;
            // While dragging, the label previews the target time from the player duration, e.g.
            // progress 500 of a 600,000 ms video shows "05:00".
            if (mediaItem != null && !mediaItem.isLive())
                positionView.setText(formatTime(positionForProgress(progress)));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Auto-hide is cancelled so the controls stay up while dragging.
            removeCallbacks(hideRunnable3);
            scrubbing = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scrubbing = false;
            if (player != null) {
                // The seek target comes from the bar's final value; auto-hide is then rearmed and
                // playback resumed through onAttach.
                seekTo(positionForProgress(seekBar.getProgress()));
            }
            restartAutoHide();
            onAttach();
        }

        @Override
        public void onClick(View view) {
            if (player != null) {
                // Each button logs its analytics event before acting; the play button resumes
                // playback and the pause button pauses it.
                if (view == playButton) {
                    ((Analytics) App.instance.appComponent.getAnalytics()).trackEvent(R.string.event_video_play_pressed);
                    onAttach();
                } else if (view == pauseButton) {
                    ((Analytics) App.instance.appComponent.getAnalytics()).trackEvent(R.string.event_video_pause_pressed);
                    togglePlayPause();
                }
            }

            // Any click, even with no player bound, pushes the hide deadline back.
            restartAutoHide();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Timber.w("onPlayerError %s", error.type);
            // The listener is copied to a local before the null check and the call.
            ControlsListener localListener = controlsListener;
            if (localListener != null) {
                ((VideoHelper) localListener).onError(error);
            }
        }
    }

    /**
     * Ends a D-pad seek: the bar is no longer being moved by the user.
     */
    public final void finishSeek() {
        scrubbing = false;
    }

    /**
     * Restarts the periodic progress refresh that a D-pad seek stopped.
     */
    public final void resumeUpdates() {
        hideRunnableAction();
    }

    public class DpadKeyListener extends NoOpKeyHandler {
        public final PlaybackControlView2 owner = PlaybackControlView2.this;
        /**
         * Wall-clock time of the last left/right seek, set by restartHideTimer.
         */
        public long lastTouchTime;

        public final Runnable delayedHide;

        public DpadKeyListener() {
            super();
            // Posted 1.5 s after the last left/right seek.
            this.delayedHide = new SeekCommitTask(this);
        }

        @Override
        public boolean onCaptions(View view) {
            showTrackMenu();
            return true;
        }

        @Override
        public boolean onAudioTrack(View view) {
            showAudioTrackSelection();
            return true;
        }

        @Override
        public boolean onUp(View view) {
            // Up is consumed without moving focus.
            return true;
        }

        @Override
        public boolean onMenu(View view) {
            String storeName = App.instance.appComponent.getPlatform().getBuild().getVendor().getStoreName();

            // Only when the store name equals "amazon", ignoring case, does Menu open the track
            // menu; otherwise false lets the key pass on.
            if (storeName != null && storeName.equalsIgnoreCase("amazon")) {
                showTrackMenu();
                return true;
            }

            return false;
        }

        @Override
        public boolean onDown(View view) {
            if (playPauseViews.contains(view)) {
                // Starts just past the play/pause entries (index 2 when both are in the set) and
                // skips views that are not visible; if none is visible, the index ends at the row
                // size.
                int nextFocus = playPauseViews.size() - 1;
                do {
                    nextFocus++;
                } while (nextFocus < focusRow.views.size() && focusRow.views.get(nextFocus).getVisibility() != VISIBLE);

                focusRow.setFocusIndex(nextFocus);
            }

            return true;
        }

        @Override
        public boolean onRight(View view) {
            // Linear-live items move to the next item, live items jump to the live edge, the
            // play/pause row seeks forward, and any other view moves focus right.
            if (isLinearLive()) {
                Timber.v("On next action");
                if (controlsListener != null) {
                    ((VideoHelper) controlsListener).onNext();
                }
            } else if (mediaItem != null && mediaItem.isLive()) {
                Timber.v("On Live action");
                if (mediaItem != null && mediaItem.isLive()) {
                    if (player != null) {
                        player.seekToDefaultPosition();
                    }
                }
            } else if (playPauseViews.contains(view)) {
                restartHideTimer();

                Timber.i("seek right");
                long positionMs = player == null ? 0 : player.getCurrentPosition();
                long durationMs = player == null ? -9223372036854775807L : player.getDuration();
                // Unlike the media key, no clamping: a 15 s seek happens only if it stays before
                // the end, e.g. position 100,000 ms and duration 110,000 ms gives no seek.
                if (positionMs + 15000 < durationMs && durationMs > 0) {
                    seekTo(positionMs + 15000);
                }
            } else {
                // Focus moves right unless it is already on the last view in the row.
                if (focusRow.currentIndex != focusRow.views.size() - 1) {
                    focusRow.focusNext();
                }
            }

            return true;
        }

        @Override
        public boolean onLeft(View view) {
            if (isLinearLive()) {
                Timber.v("On previous action");
                if (controlsListener != null) {
                    ((VideoHelper) controlsListener).onPrevious();
                }
            } else if (mediaItem != null && mediaItem.isLive()) {
                // Live items restart from the beginning through onDetach and show the catch-up
                // toast.
                onDetach();
            } else if (playPauseViews.contains(view)) {
                restartHideTimer();

                Timber.i("seek left");
                long positionMs = player == null ? 0 : player.getCurrentPosition();
                long durationMs = player == null ? -9223372036854775807L : player.getDuration();
                // A 15 s rewind happens only if the result stays above zero, e.g. position 10,000
                // ms gives no seek rather than a seek to 0.
                if (positionMs - 15000 > 0 && durationMs > 0) {
                    seekTo(positionMs - 15000);
                }
            } else {
                // Moves focus one step left, but only from beyond the play/pause entries plus one,
                // e.g. index 3 with two play/pause views moves to 2, while index 2 stays where it
                // is.
                if (focusRow.currentIndex > playPauseViews.size()) {
                    int nextFocus = focusRow.currentIndex;
                    if (nextFocus > 0) {
                        nextFocus = nextFocus - 1;
                    } else {
                        nextFocus = focusRow.views.size() - 1;
                    }
                    focusRow.setFocusIndex(nextFocus);
                }
            }

            return true;
        }

        public final void restartHideTimer() {
            // Each seek cancels the pending hideRunnable and re-posts delayedHide, so presses less
            // than 1.5 s apart keep pushing that task back.
            removeCallbacks(hideRunnable);
            lastTouchTime = System.currentTimeMillis();
            removeCallbacks(delayedHide);
            PlaybackControlView2.this.postDelayed(delayedHide, 1500);
        }
    }
}

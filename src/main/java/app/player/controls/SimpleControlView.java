/*
 * A minimal controls overlay for an ExoPlayer: it inflates a layout with a seek bar scaled to
 * 0..1000 and a cue overlay, and mirrors the player's position and buffer onto them. bindPlayer
 * attaches the player and, when the video has a positive duration, feeds each stored cue's
 * position as a fraction of that duration into the overlay. The inner PlayerListener refreshes the
 * bar on state, position and timeline events and reports ready, ended and error states to the
 * controls listener, cast to VideoHelper wherever it is called. Refreshes run only while the view
 * is visible and attached to a window.
 */
package app.player.controls;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.content.model.Video;
import app.cue.model.TimedCue;
import app.playback.ads.VideoHelper;

import com.prinorix.app.App;
import com.prinorix.playback.CueProgressOverlay;
import com.prinorix.video.PlayerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.rcs.socialclub.tv.R;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import h.a.k0.e2;
import h.a.k0.q2;
import h.a.t;

import java.util.List;
import java.util.Objects;
import timber.log.Timber;

/**
 * Simple playback control layer with a progress bar and cue markers.
 */
public class SimpleControlView extends PlayerFrame {

    public static final int DEFAULT_ZERO = 0;

    /**
     * Returned by getListener; its callbacks refresh the bar and notify controlsListener.
     */
    public final PlayerListener playerListener;
    /**
     * Its max is 1000, so the values from toProgress are thousandths of the duration.
     */
    public final SeekBar progressBar;

    /**
     * Cast to PlayerView when showControls reports a visibility change; null skips that report.
     */
    public VisibilityListener visibilityListener;
    /**
     * Cast to PlayerView to show or hide the pause overlay; null skips that step.
     */
    public PlayPauseListener playPauseListener;

    /**
     * Null until bindPlayer; togglePlayPause, onAttach and onDetach use it without a check, so
     * they need a bound player first.
     */
    public ExoPlayer player;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; hideRunnableAction does
     * nothing while it is false.
     */
    public boolean attached;
    /**
     * Must be a VideoHelper when set, since each notification casts it; null turns off all
     * notifications and also the playing updates in PlayerListener.
     */
    public ControlsListener controlsListener;
    /**
     * Set true when the player reports ready, false on ended or on a new bindPlayer; isPlaying
     * returns it.
     */
    public boolean playing;
    /**
     * Only mode 1 is checked: it stops showControls from showing the view. Any other value,
     * including this default of 2, allows it.
     */
    public int controllerMode = 2;

    /**
     * Never null, since setSeekDispatcher restores SeekDispatcher.INSTANCE on null; onDetach casts
     * it to SeekDispatcher, so a replacement must be of that type.
     */
    public SeekListener seekDispatcher = SeekDispatcher.INSTANCE;
    public final Runnable placeholderTask = () -> Objects.requireNonNull(this);

    /**
     * Receives scaled cue fractions in bindPlayer; its height follows the theme through
     * ProgressSizeConsumer.
     */
    public CueProgressOverlay cueOverlay;

    public SimpleControlView(Context theme) {
        super(theme, null, 0);
        playerListener = new PlayerListener();
        // The layout must be inflated before the findViewById lookups below, or they would find
        // nothing.
        LayoutInflater.from(theme).inflate(getLayoutId(), this);
        // Children get focus first; this view only takes focus when no descendant wants it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        progressBar = findViewById(R.id.exo_progress);
        progressBar.setMax(1000);
        cueOverlay = findViewById(R.id.cuesProgressOverlay);
        t end = ConfigurationManager.getPlayerSettings();
        ProgressSizeConsumer sink = new ProgressSizeConsumer(this);
        // When end.a is non-null the code casts it to ThemeConfig and ProgressSizeConsumer halves
        // its edge margin into the bar and overlay heights; when null, the inflated heights stay.
        Object obj = end.a;
        if (obj != null) {
            sink.accept((ThemeConfig) obj);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When a key is handled by a child, showControls shows the controls so the user sees the
        // result.
        boolean start = super.dispatchKeyEvent(event);
        if (start) {
            showControls();
        }
        return start;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isControlsVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Pauses on every call rather than toggling: playWhenReady goes false, the pause overlay shows
     * and onSmartWatchPause is sent, each listener step skipped when null.
     */
    @Override
    public void togglePlayPause() {
        Timber.v("On Pause action");
        player.setPlayWhenReady(false);
        if (playPauseListener != null) {
            ((PlayerView) playPauseListener).showPauseOverlay();
        }
        if (controlsListener != null) {
            ((VideoHelper) controlsListener).onSmartWatchPause();
        }
    }

    @Override
    public Player.Listener getListener() {
        return playerListener;
    }

    @Override
    public ControlsListener getPlaybackControlsListener() {
        return controlsListener;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * Starts playback: playWhenReady goes true, the pause overlay hides and onSmartWatchPlay is
     * sent; onDetach also ends here after its rewind.
     */
    @Override
    public void onAttach() {
        Timber.v("On Play action");
        player.setPlayWhenReady(true);
        if (playPauseListener != null) {
            ((PlayerView) playPauseListener).hidePauseOverlay();
        }
        if (controlsListener != null) {
            ((VideoHelper) controlsListener).onSmartWatchPlay();
        }
    }

    @Override
    public void onDetach() {
        Timber.v("On rewind action");
        // Seeks to 0 ms at the current window index, then runs the same path as onAttach.
        int previous = player.getCurrentWindowIndex();
        long start = 0L;
        long position = start;
        ((SeekDispatcher) seekDispatcher).seekTo(player, previous, position);

        onAttach();
    }

    @Override
    public void bindPlayer(ExoPlayer player, Video video) {
        // Cleared before the same-player check, so rebinding the current player still resets
        // playing to false.
        this.playing = false;
        // Rebinding the same player returns here, so its cues are not added to the overlay a
        // second time.
        if (this.player == player) {
            return;
        }
        this.player = player;
        // Syncs the bar with the new player's position and duration right away.
        hideRunnableAction();

        // render any cues
        double duration = video.getDuration();
        // A zero or negative duration skips cue markers, which also keeps ScaledPositionMapper
        // away from a zero divisor.
        if (duration > 0) {
            q2<TimedCue> th = App.instance.appComponent.getCueRepository().streamCues();
            // Each repository cue goes through ScaledPositionMapper with the duration as divisor
            // and CueAddConsumer adds the result to cueOverlay.cueFractions, e.g. a cue at 30 in a
            // 120 video becomes 0.25.
            ScaledPositionMapper map = new ScaledPositionMapper(duration);
            q2<Float> task = ((e2) th).D(map);
            CueAddConsumer consumer = new CueAddConsumer(this);
            ((e2) task).a(consumer);
            // Redraws the overlay so the newly added fractions appear.
            cueOverlay.invalidate();
        }
    }

    @Override
    public void showControls() {
        // mode 1 never shows the controls
        if (controllerMode == 1) {
            return;
        }
        // only show if not visible
        if (!isControlsVisible()) {
            setVisibility(VISIBLE);
            // The listener receives the visibility value right after the change.
            if (visibilityListener != null) {
                int visibility = getVisibility();
                ((PlayerView) visibilityListener).onVisibilityChanged(visibility);

            }
            // Called once the view is visible, because hideRunnableAction skips all work while
            // hidden.
            hideRunnableAction();
        }
    }

    /**
     * Syncs the bar to the player and re-arms the hide schedule; the early returns keep a hidden
     * or detached view from doing either.
     */
    @Override
    public void hideRunnableAction() {
        if (!isControlsVisible()) {
            // not showing, ignore
            return;
        }
        if (!attached) {
            // not attached, nothing to update
            return;
        }
        // Without a player both positions stay 0, so the bar shows empty.
        long currentPosition = 0;
        if (player != null) {
            currentPosition = player.getCurrentPosition();
        }
        if (progressBar != null) {
            progressBar.setProgress(toProgress(currentPosition));
            // Secondary progress shows how far the player has buffered, in the same thousandths.
            long bufferedPosition = player != null ? player.getBufferedPosition() : 0L;
            progressBar.setSecondaryProgress(toProgress(bufferedPosition));
        }
        // Drops any pending hideRunnable before calling scheduleHide with the current position and
        // player.
        removeCallbacks(hideRunnable);
        scheduleHide(currentPosition, player);
    }

    @Override
    public void setResizeMode(int mode) {
        // Only mode 1 changes behaviour, by blocking showControls.
        this.controllerMode = mode;
    }

    /**
     * Returns position as thousandths of the duration, e.g. 30000 ms of 120000 ms gives
     * 30000*1000/120000 = 250; an unknown or zero duration returns 0 instead of dividing.
     */
    public final int toProgress(long position) {
        // -9223372036854775807L marks an unknown duration
        long duration = player == null ? -9223372036854775807L : player.getDuration();
        if (duration == -9223372036854775807L || duration == 0) {
            return 0;
        }
        // Multiplying before dividing keeps the result: 30000/120000 alone would truncate to 0.
        position *= 1000;
        return (int) (position / duration);
    }

    /**
     * Called from the constructor, so an override runs before subclass fields are set and its
     * layout must contain both ids the constructor looks up.
     */
    public int getLayoutId() {
        return R.layout.view_playback_simple_control;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is set before hideRunnableAction, which would otherwise return early.
        attached = true;
        hideRunnableAction();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag and removing posted runnables stops refreshes from running after the
        // view leaves the window.
        attached = false;
        removeCallbacks(hideRunnable);
        removeCallbacks(placeholderTask);
    }

    @Override
    public void setAspectListener(AspectListener listener) {

    }

    @Override
    public void setControlsListener(ControlsListener listener) {
        this.controlsListener = listener;
    }

    @Override
    public void setPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public void setResetOrientationListener(ResetOrientationListener listener) {

    }

    @Override
    public void setSeekDispatcher(SeekListener dispatcher) {
        // A null argument restores the shared SeekDispatcher.INSTANCE default.
        this.seekDispatcher = dispatcher == null ? SeekDispatcher.INSTANCE : dispatcher;
    }

    @Override
    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public void restartAutoHide() {}

    @Override
    public void hideControls() {}

    /**
     * Returns false, so the focus change is not consumed here.
     */
    @Override
    public boolean onFocusChange(boolean gainFocus) {
        return false;
    }

    @Override
    public boolean onKey(KeyEvent event) {
        // Returns false, so the key event is not consumed here.
        return false;
    }

    /**
     * Player callback sink: events that move position or duration refresh the bar through
     * hideRunnableAction, and ready, ended and error states go to controlsListener; the other
     * callbacks just call the Player.Listener defaults.
     */
    public final class PlayerListener implements Player.Listener, View.OnClickListener {
        public PlayerListener() {
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // The bar refreshes on every state change, even when no controls listener is set.
            hideRunnableAction();
            // With no controls listener, playing is not updated either.
            if (controlsListener != null) {
                // player ready
                if (state == 3) {
                    SimpleControlView.this.playing = true;
                    ((VideoHelper) controlsListener).onSmartWatchVideoReady();
                }
                // playback ended
                if (state == 4) {
                    SimpleControlView.this.playing = false;
                    ((VideoHelper) controlsListener).onSmartWatchVideoComplete();
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            // A seek or jump moves the position, so the bar is resynced.
            hideRunnableAction();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            // A new timeline can change the duration that toProgress divides by.
            hideRunnableAction();
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Logs only the error type before handing the error on.
            Timber.w("onPlayerError %s", new Object[]{error.type});
            if (controlsListener != null) {
                ((VideoHelper) controlsListener).handlePlayerError(error);
            }
        }

        // **** start base impl

        @Override
        public void onCues(List<Cue> list) {
            Player.Listener.super.onCues(list);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            Player.Listener.super.onVideoSizeChanged(videoSize);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean isLoading) {
            Player.Listener.super.onShuffleModeEnabledChanged(isLoading);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
        }

        @Override
        public void onIsLoadingChanged(boolean shuffleModeEnabled) {
            Player.Listener.super.onIsLoadingChanged(shuffleModeEnabled);
        }

        @Override
        public void onMediaItemTransition(MediaItem timeline, int reason) {
            Player.Listener.super.onMediaItemTransition(timeline, reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Player.Listener.super.onTracksChanged(trackGroups, trackSelections);
        }

        @Override
        public void onMetadata(Metadata metadata) {
            Player.Listener.super.onMetadata(metadata);
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata playbackParameters) {
            Player.Listener.super.onMediaMetadataChanged(playbackParameters);
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            Player.Listener.super.onSurfaceSizeChanged(width, height);
        }

        @Override
        public void onDeviceInfoChanged(DeviceInfo metadata) {
            Player.Listener.super.onDeviceInfoChanged(metadata);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        }

        @Override
        public void onVolumeChanged(float volume) {
            Player.Listener.super.onVolumeChanged(volume);
        }

        @Override
        public void onSeekProcessed() {
            Player.Listener.super.onSeekProcessed();
        }

        @Override
        public void onStaticMetadataChanged(List<Metadata> list) {
            Player.Listener.super.onStaticMetadataChanged(list);
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean isLoading) {
            Player.Listener.super.onSkipSilenceEnabledChanged(isLoading);
        }

        @Override
        public void onDeviceVolumeChanged(int trackType, boolean playing) {
            Player.Listener.super.onDeviceVolumeChanged(trackType, playing);
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands table) {
            Player.Listener.super.onAvailableCommandsChanged(table);
        }

        @Override
        public void onEvents(Player player, Player.Events eventTable) {
            Player.Listener.super.onEvents(player, eventTable);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters metadata) {
            Player.Listener.super.onPlaybackParametersChanged(metadata);
        }

        @Override
        public void onRenderedFirstFrame() {
            Player.Listener.super.onRenderedFirstFrame();
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            Player.Listener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }

        @Override
        public void onIsPlayingChanged(boolean isLoading) {
            Player.Listener.super.onIsPlayingChanged(isLoading);
        }

        @Override
        public void onRepeatModeChanged(int state) {
            Player.Listener.super.onRepeatModeChanged(state);
        }

    }

}

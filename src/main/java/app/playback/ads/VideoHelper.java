package app.playback.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.Util;
import com.prinorix.app.App;
import com.prinorix.video.PlayerView;

import app.content.model.ContentItem;
import app.content.model.Video;
import app.deeplink.RouteController;
import app.deeplink.RouteTarget;
import app.network2.ApiRequests;
import app.player.controls.PlayerFrame;
import app.push.NotificationLifecycle;
import app.player.controls2.PlaybackProgressCache;
import app.player.controls2.PlayerInfoUpdater;
import app.share.Prefs;
import app.state.PeriodState;

import java.util.List;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

/**
 * The content player of a playback session: builds the player for the current video, prepares
 * its stream at the resume position, keeps watch time, completion and the episode's progress,
 * selects audio and caption tracks, and listens to the player view, its controls and the local
 * routes.
 */
public class VideoHelper implements PlayerFrame.ControlsListener, PlayerView.HomeActionListener,
        PlayerView.TimelineListener, SharedPreferences.OnSharedPreferenceChangeListener, RouteTarget {

    /**
     * What the content player asks of its session.
     */
    public interface Listener {
        /** Runs the cues left for the video, then the content or, once it has ended, the suggestions. */
        void onPlayPause();

        void onHomePressed();

        void onCompleted();

        void onUpdatedVideoState(boolean playing);

        void playNextVideo(Video video, boolean userInitiated);

        void openByJump(Video video);
    }

    /**
     * Watch-time accounting of the session: the clock runs while the content plays, an ad stops
     * it.
     */
    public final class WatchTracker {
        public void onPlaybackStart() {
            accumulateWatchTime();
            // The earlier stretch is added first, so restarting the clock loses no time.
            watchStartedAt = isPlaying() ? SystemClock.elapsedRealtime() : 0L;
        }

        public void onAdStart(Video video) {
            // The stretch up to the ad is counted, and then the clock stays stopped while the ad
            // plays.
            accumulateWatchTime();
            watchStartedAt = 0L;
        }
    }

    /**
     * The state last reported to a paired smart watch.
     */
    public static final class SmartWatchState {
        public String state = "idle";
    }

    public Context context;
    public final boolean embedded;
    public Listener listener;
    public final app.content.config.Player sessionTracker;
    public SimpleExoPlayer player;
    public DefaultTrackSelector trackSelector;
    public Video currentVideo;
    public PlayerView playerView;
    public final PeriodState periodState = new PeriodState();
    public final DrmConfigurator mediaSourceBuilder = new DrmConfigurator();
    public final Timeline.Window window = new Timeline.Window();
    public final SmartWatchState smartWatchState = new SmartWatchState();
    public final WatchTracker watchTracker = new WatchTracker();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Player.Listener analyticsListener;
    public PlayerInfoUpdater scratchHelper;
    public String tag;
    public String videoCodec;
    public boolean completed;
    public boolean episodeChanged;
    public boolean autoStart = true;
    public int playbackIndex = C.INDEX_UNSET;
    public long savedPosition = C.TIME_UNSET;
    public int positionSeconds;
    public int durationSeconds;
    public int elapsedSeconds;
    /** Uptime at which the running stretch of watching began; 0 while not watching. */
    public long watchStartedAt;

    public VideoHelper(Context context, boolean embedded, Listener listener, app.content.config.Player sessionTracker) {
        this.context = context;
        this.embedded = embedded;
        this.listener = listener;
        this.sessionTracker = sessionTracker;
        // The preferences hold listeners weakly, so this helper must be referenced elsewhere to
        // keep receiving changes.
        Prefs.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * A new video is prepared from its resume position; setting the current video again restarts
     * it from the beginning.
     */
    public void setCurrentVideo(Video video) {
        Timber.d("setCurrentVideo %s", video);
        // equals decides sameness; a null video is never the same video.
        boolean sameVideo = video != null && video.equals(currentVideo);
        // The outgoing video is saved and published before currentVideo is replaced, because both
        // read currentVideo.
        if (currentVideo != null && !sameVideo) {
            saveStates();
            updateGlobalEpisodeViews(true);
            episodeChanged = true;
        }
        // Setting the same video again keeps its accumulated watch time.
        if (!sameVideo) {
            elapsedSeconds = 0;
            watchStartedAt = 0L;
        }
        currentVideo = video;
        completed = false;
        positionSeconds = 0;

        // Metadata duration is used until the player reports a known one in updateTimes.
        durationSeconds = video != null ? (int) video.getDuration() : 0;
        // Same video: 0 makes prepare start at the beginning. New video: TIME_UNSET makes prepare
        // use the cached resume position.
        savedPosition = sameVideo ? 0L : C.TIME_UNSET;
        // The new stream waits until the content is opened, so it does not play under the ads.
        if (player != null && video != null) {
            player.setPlayWhenReady(false);
            prepare();
        }

    }

    /**
     * Builds the player on first use, prepares the current video and binds it to the player view.
     */
    public void openVideo() {
        Timber.d("openVideo %s", currentVideo);
        if (currentVideo == null) {
            return;
        }
        // Only a standalone player takes the local routes; an embedded one leaves them to its
        // host.
        if (!embedded) {
            RouteController.setLocalRoutingListener(this);
        }
        // The player is built and prepared only once; later videos are prepared by
        // setCurrentVideo.
        if (player == null) {
            Context appContext = context != null ? context : App.instance.appComponent.context;
            trackSelector = new DefaultTrackSelector(appContext);
            player = new SimpleExoPlayer.Builder(appContext).setTrackSelector(trackSelector).build();
            analyticsListener = new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    // The clock runs only while ExoPlayer reports actual playback, not while
                    // buffering.
                    if (isPlaying) {
                        watchStartedAt = SystemClock.elapsedRealtime();
                    } else {
                        accumulateWatchTime();
                        watchStartedAt = 0L;
                    }
                    if (listener != null) {
                        listener.onUpdatedVideoState(isPlaying);
                    }
                }

                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_READY) {
                        updateTimes();
                        Format format = player != null ? player.getVideoFormat() : null;
                        if (format != null) {
                            // Codec strings can be absent, so the MIME type stands in; skipEpisode
                            // sends this value with the jump request.
                            videoCodec = format.codecs != null ? format.codecs : format.sampleMimeType;
                        }
                    }
                }
            };
            player.addListener(analyticsListener);
            prepare();
        }
        player.setPlayWhenReady(autoStart);
        if (playerView != null) {
            playerView.bindPlayer(player, currentVideo);
        }
    }

    /**
     * Sets the current video's stream on the player at the saved or the resume position.
     */
    public final void prepare() {
        // Requires a non-null currentVideo and player; the stream type is guessed from the URI,
        // e.g. an .m3u8 path gives HLS.
        Uri uri = Uri.parse(currentVideo.getPlaybackUrl());
        MediaSourceFactory factory;
        switch (Util.inferContentType(uri)) {
            case C.TYPE_DASH:
                // streamType is also sent with the jump request in skipEpisode.
                mediaSourceBuilder.streamType = "dash";
                factory = new DashMediaSource.Factory(mediaSourceBuilder.dataSourceFactory);
                break;
            case C.TYPE_HLS:
                mediaSourceBuilder.streamType = "hls";
                factory = new HlsMediaSource.Factory(mediaSourceBuilder.dataSourceFactory);
                break;
            default:
                mediaSourceBuilder.streamType = "progressive";
                factory = new ProgressiveMediaSource.Factory(mediaSourceBuilder.dataSourceFactory);
                break;
        }
        if (mediaSourceBuilder.drmSessionManager != null) {
            factory.setDrmSessionManager(mediaSourceBuilder.drmSessionManager);
        }
        MediaSource source = factory.createMediaSource(MediaItem.fromUri(uri));
        long start = savedPosition != C.TIME_UNSET ? savedPosition : PlaybackProgressCache.resumePosition(currentVideo);
        // A saved position is used once; the next prepare falls back to the resume position.
        savedPosition = C.TIME_UNSET;
        // A negative start is clamped to 0.
        player.setMediaSource(source, Math.max(0L, start));
        player.prepare();
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * True while the player is ready or buffering with play set; read on the player's thread.
     */
    public boolean isPlaying() {
        SimpleExoPlayer current = player;
        if (current == null) {
            return false;
        }
        h.a.i0.a<Boolean> result = new h.a.i0.a<>();
        EmitterUpdater updater = new EmitterUpdater(result, current);
        // On the player's looper the read runs directly; from any other thread it is posted there.
        if (Looper.myLooper() == current.getApplicationLooper()) {
            updater.run();
        } else {
            new Handler(current.getApplicationLooper()).post(updater);
        }
        try {
            return result.get();
        } catch (Exception e) {
            return false;
        }
    }

    public void seekBy(long offsetMs) {
        if (player != null) {
            // Example: at 5,000 ms a -10,000 ms seek goes to 0; with a 60,000 ms duration, 55,000
            // + 10,000 stops at 60,000.
            long target = Math.max(0L, player.getCurrentPosition() + offsetMs);
            long duration = player.getDuration();
            // With an unknown duration, only the lower bound applies.
            if (duration != C.TIME_UNSET) {
                target = Math.min(target, duration);
            }
            player.seekTo(player.getCurrentWindowIndex(), target);
        }
    }

    public void onUserPlay() {
        autoStart = true;
    }

    public void onUserPause() {
        autoStart = false;
    }

    /**
     * Keeps the position and duration and stores the progress of the current video.
     */
    public void saveStates() {
        if (player != null && currentVideo != null) {
            updateTimes();
            PlaybackProgressCache.storeProgress(currentVideo, player.getCurrentPosition());
        }
    }

    public void setVideoCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Adds the running stretch of watching to elapsedSeconds.
     */
    public void accumulateWatchTime() {
        // 0 means the clock is stopped, so nothing is added.
        if (watchStartedAt > 0L) {
            long now = SystemClock.elapsedRealtime();
            // Whole seconds only: starting at 5,000 and ending at 17,800 adds 12, and the clock
            // moves to 17,800, so those 800 ms are not carried forward.
            elapsedSeconds += (int) TimeUnit.MILLISECONDS.toSeconds(now - watchStartedAt);
            watchStartedAt = now;
        }
    }

    public long getPlayerPosition() {
        return player != null ? player.getCurrentPosition() : 0L;
    }

    public WatchTracker getWatchTracker() {
        return watchTracker;
    }

    /**
     * The player whose position the session's cues follow.
     */
    public Player getPlaybackSession() {
        return player;
    }

    /**
     * Puts the current episode on the launcher's Watch Next row at its watched position, or takes
     * it off once it has been watched to the end. Linear videos are not episodes.
     */
    public void updateGlobalEpisodeViews(boolean publish) {
        // publish false does nothing; linear videos never reach the Watch Next row.
        if (publish && player != null && currentVideo != null && !currentVideo.isVideoType("linear")) {
            // The position is stored on the video before the row is built from it.
            currentVideo.setLastWatched(player.getCurrentPosition());
            Context appContext = context != null ? context : App.instance.appComponent.context;
            NotificationLifecycle watchNext = App.instance.appComponent.getRenderer();
            if (completed) {
                watchNext.onUpdate(appContext, currentVideo);
            } else {
                watchNext.onCreate(appContext, currentVideo);
            }
        }
    }

    public final void updateTimes() {
        if (player != null) {
            positionSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition());
            long duration = player.getDuration();
            // An unknown duration leaves the earlier value, such as the metadata duration, in
            // place.
            if (duration != C.TIME_UNSET) {
                durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(duration);
            }
        }
    }

    // Local routes.

    /**
     * The next item of a linear channel's schedule, else the media the server jumps to.
     */
    public void playNext() {
        PeriodState.PeriodData data = periodState.getData();
        ContentItem next = data != null ? data.nextPeriod : null;
        // A null or non-video next period falls back to the server jump.
        if (next instanceof Video) {
            if (listener != null) {
                listener.playNextVideo((Video) next, true);
            }
        } else {
            skipEpisode();
        }
    }

    /**
     * The previous item of a linear channel's schedule, else the current video from its start.
     */
    public void playPrevious() {
        PeriodState.PeriodData data = periodState.getData();
        ContentItem previous = null;
        if (data != null && data.currentPeriod != null) {
            List<ContentItem> items = data.getItems();
            int index = items.indexOf(data.currentPeriod);
            // Index 0 (the first item) and -1 (not in the list) both mean there is no previous
            // item, so playback seeks to 0.
            previous = index > 0 ? items.get(index - 1) : null;
        }
        if (previous instanceof Video) {
            if (listener != null) {
                listener.playNextVideo((Video) previous, true);
            }
        } else if (player != null) {
            player.seekTo(player.getCurrentWindowIndex(), 0L);
        }
    }

    /**
     * Asks the server for the media to jump to from the current one and opens it.
     */
    public void skipEpisode() {
        ApiRequests requests = App.instance.appComponent.apiRequests;
        if (requests == null || currentVideo == null) {
            return;
        }
        // Watch time is brought up to date before the request, although positionSeconds is sent as
        // last updated.
        accumulateWatchTime();
        requests.jumpToMedia(currentVideo, String.valueOf(positionSeconds), mediaSourceBuilder.streamType, videoCodec,
                response -> {
                    try {
                        ContentItem item = response.getOrThrow().getFirstObject().a;

                        if (item instanceof Video && listener != null) {
                            // The listener is called on the main thread, whatever thread delivers
                            // the response.
                            mainHandler.post(() -> listener.openByJump((Video) item));
                        }
                    } catch (Exception e) {
                        Timber.e(e, "jump failed");
                    }
                });
    }

    public void goHome() {
        Timber.d("goHome");
        if (listener != null) {
            listener.onHomePressed();
        }
    }

    public void pausePlayback() {
        onUserPause();
        pause();
    }

    public void resume() {
        onUserPlay();
        if (player != null) {
            player.setPlayWhenReady(true);
        } else {
            openVideo();
        }
    }

    public void finishPlayback() {
        saveStates();
        if (listener != null) {
            listener.onCompleted();
        }
    }

    public void setVideoRendererEnabled(boolean enabled) {
        if (trackSelector != null) {
            // Renderer 0 is the video renderer; audio is 1 and text 2.
            trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(0, !enabled));

        }
    }

    // Controls.

    public void onNext() {
        playNext();
    }

    public void onPrevious() {
        playPrevious();
    }

    public void onPlayed() {
        onUserPlay();
    }

    public void onPaused() {
        onUserPause();
    }

    public void onReady() {
        updateTimes();
    }

    /**
     * The content has ended: its progress is kept and the session goes on with the cues left or
     * the suggestions.
     */
    public void onEnded() {
        // Progress is stored before the video is marked completed and the session moves on.
        saveStates();
        accumulateWatchTime();
        // Stopping the clock keeps any later accumulateWatchTime from counting past the end.
        watchStartedAt = 0L;
        setVideoCompleted(true);
        if (listener != null) {
            listener.onPlayPause();
        }
    }

    public void onError(ExoPlaybackException error) {
        handlePlayerError(error);
    }

    /**
     * A live stream that fell behind its window starts again at the live edge; other errors stop
     * the watch clock.
     */
    public void handlePlayerError(ExoPlaybackException error) {
        Timber.e(error, "player error");
        accumulateWatchTime();
        watchStartedAt = 0L;
        // Only a live stream that fell behind its window is recovered; any other error leaves the
        // player stopped.
        if (player != null && currentVideo != null && currentVideo.isLive()
                && error.type == ExoPlaybackException.TYPE_SOURCE
                && error.getSourceException() instanceof BehindLiveWindowException) {
            // The default position of a live window is its live edge; prepare is needed again
            // after the error.
            player.seekToDefaultPosition();
            player.prepare();
        }
    }

    public void onSmartWatchPlay() {
        // The state is recorded first, then handled as a normal control event.
        smartWatchState.state = "play";
        onPlayed();
    }

    public void onSmartWatchPause() {
        smartWatchState.state = "pause";
        onPaused();
    }

    public void onSmartWatchVideoReady() {
        smartWatchState.state = "ready";
        onReady();
    }

    public void onSmartWatchVideoComplete() {
        smartWatchState.state = "complete";
        onEnded();
    }

    // Tracks.

    public final TrackGroupArray trackGroups(int rendererIndex) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector != null ? trackSelector.getCurrentMappedTrackInfo() : null;
        // No selector, no mapped tracks yet, or an index past the renderers all give EMPTY, so
        // callers see length 0.
        return info != null && rendererIndex < info.getRendererCount() ? info.getTrackGroups(rendererIndex) : TrackGroupArray.EMPTY;
    }

    public final int groupIndexFor(TrackGroupArray groups, String language) {
        for (int i = 0; i < groups.length; i++) {
            TrackGroup group = groups.get(i);
            // Matching is exact and uses only the first format of each group, so "en" does not
            // match "en-US".
            if (group.length > 0 && language != null && language.equals(group.getFormat(0).language)) {
                return i;
            }
        }
        return C.INDEX_UNSET;
    }

    /**
     * Plays the audio track of the given language.
     */
    public void selectAudioTrack(String language) {
        TrackGroupArray groups = trackGroups(1);
        // With no selector, trackGroups is EMPTY, so no index is found and the selector is never
        // used.
        int index = groupIndexFor(groups, language);
        if (index != C.INDEX_UNSET) {
            DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
            // Override track 0 of the matched group, i.e. its first track.
            new RendererOneSetter(groups, new DefaultTrackSelector.SelectionOverride(index, 0)).accept(builder);
            trackSelector.setParameters(builder);
        }
    }

    /**
     * Shows the captions of the given language; "disable" turns captions off.
     */
    public void selectCaptions(String language) {
        if (trackSelector == null) {
            return;
        }
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        if ("disable".equals(language)) {
            CookieConfigurator.INSTANCE.accept(builder);
        } else {
            TrackGroupArray groups = trackGroups(2);
            int index = groupIndexFor(groups, language);
            // An unknown language leaves the caption settings unchanged.
            if (index == C.INDEX_UNSET) {
                return;
            }
            new RendererTwoSetter(groups, new DefaultTrackSelector.SelectionOverride(index, 0)).accept(builder);
        }
        trackSelector.setParameters(builder);
    }

    public boolean hasMultipleAudioTracks() {
        return trackGroups(1).length > 1;
    }

    public boolean hasEnglishCaptions() {
        TrackGroupArray groups = trackGroups(2);
        for (int i = 0; i < groups.length; i++) {
            TrackGroup group = groups.get(i);
            String language = group.length > 0 ? group.getFormat(0).language : null;
            // Prefix match: "en", "en-US" and "en-GB" all count.
            if (language != null && language.startsWith("en")) {
                return true;
            }
        }
        return false;
    }

    // Player view.

    @Override
    public void onPosition(long position) {
        // Milliseconds are truncated to whole seconds, e.g. 59,999 gives 59.
        positionSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(position);
    }

    /**
     * The paired smart watch writes no preferences of its own in this build, so a change of the
     * app's preferences leaves playback as it is.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}

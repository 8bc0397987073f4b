/*
 * Runs one playback session through a sequence of phases: cue-based ads, the content video, then
 * end-of-video suggestions. Each phase change is forwarded to the attached controller. onPlayPause
 * is the hub. It requests audio focus and, on the first pass for a video with cues, attaches the
 * cue controller and enters ADS_LOADING. On later passes it completes the cue just shown and then
 * either moves to the next cue's phase or posts a PlayPauseToggler to the main looper. The
 * constructor builds the VideoHelper, CueController and SuggestionCountdown, which share the
 * Player session tracker. Listeners set from outside are read at each event and dropped in
 * destroy, which also releases the player and saves the last item. bindCount counts bound clients,
 * and the active phase is paused once it falls to zero or below.
 */
package app.playback.ads;

import android.app.Activity;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.video.PlayerView;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.rcs.socialclub.tv.R;

import app.ads.truex2.TrueXAdController;
import app.analytics.Analytics;
import app.content.config.ConfigurationManager;
import app.content.config.PlaybackStateHolder;
import app.content.config.Player;
import app.config.Request;
import app.config.ThemeConfig;
import app.playback.PlaybackSessionManager;
import app.deeplink.RouteController;
import app.core.BuildFlags;
import app.di.AppComponents;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Video;
import app.cue.model.Cue;
import ads.cue.VideoAd;
import app.network2.ApiRequests;
import app.net.request.ApiRequest;
import app.net.request.ListenerCallback;
import app.playback.ui.UpdateType;
import app.ads.truex.AdTimer;
import app.ads.truex.AutoplayCountdown;
import app.ads.truex.BaseAdTracker;
import app.ads.truex.CueController;
import app.ads.truex.ExoAdPlayer;
import timber.log.Timber;
import truex.renderer.core.AdEvent;
import truex.renderer.core.RenderSettings;
import truex.renderer.core.TruexAdRenderer;
import app.ads.truex.PlaybackControl;
import app.core.ui.player.AudioOnlyCheck;
import app.core.ui.player.PlaybackControls;
import app.core.ui.player.TextControls;
import app.core.ui.player.VisibilityControls;
import app.player.controls.PlaybackControlView;
import app.share.Prefs;
import app.share.DimensionUtils;
import app.state.FreeTrialState;
import app.state.ItemsExtractor;
import app.state.NonZeroFilter;
import app.state.PeriodState;
import app.state.RemainingTimeMapper;
import app.state.StartTimeMapper;
import app.player.controls2.PlaybackProgressCache;
import app.player.controls2.PlayerInfoUpdater;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A single instance serves as the playback, text and visibility control surface. It is also the
 * VideoHelper listener, the CueController host, the suggestion callback and the audio-focus
 * listener, so every collaborator calls back into this one object.
 */
public class PlaybackPresenter implements PlaybackControls, TextControls, VisibilityControls, VideoHelper.Listener,
        CueController.CueHost, SuggestionCountdown.SuggestionCallback, AudioManager.OnAudioFocusChangeListener {

    /**
     * Receives loading-screen and countdown updates; while it is null, onUpdateLoadingScreen and
     * setCountdownText do nothing.
     */
    public PlaybackControls.ControlsListener adsUiListener;
    /**
     * When set, onCompleted closes playback through it instead of asking the controller to finish;
     * destroy clears it.
     */
    public VisibilityControls.VisibilityListener suggestionListener;
    /**
     * Holds at most one pending segment-boundary task; scheduleSegmentsTimer replaces it and
     * destroySegmentsTimer shuts it down and nulls it.
     */
    public ScheduledThreadPoolExecutor poolExecutor;
    /**
     * Only its requestProperties are read, and they are reused for every DrmRequest that
     * setCurrentVideo builds.
     */
    public DrmRequest drmInfo;
    /**
     * Filled lazily by getAudioManager; read it through that method, not directly.
     */
    public AudioManager audioManager;
    /**
     * Wrapper around the controller; this class reads the controller from its a field and
     * reassigns the wrapper to h.a.t.b in destroy.
     */
    public h.a.t<ControllerActions> playbackListener;
    /**
     * Current phase, starting at INIT, which makes syncPhase start playback. stopPlayback,
     * stopPlaybackState and setPlaybackMode branch on its ordinal.
     */
    public PlaybackPhase currentItem;
    /**
     * Recomputed from video.hasCues() on every onPlayPause and false when there is no current
     * video; openVideo links the session tracker to the cue controller only while it is true.
     */
    public boolean hasAds;
    /**
     * True once the cue controller has been attached for the current video; every path that sets a
     * new video clears it, so the next onPlayPause attaches again.
     */
    public boolean adsStarted;
    /**
     * Kept so it can be pushed to a player view attached later by setPlayerView.
     */
    public int videoSizeFormat;
    public h.a.t<StateListener> stateListeners;
    /**
     * Pre-incremented in onBind and pre-decremented in onUnbind, with no clamp at zero.
     */
    public int bindCount;
    /**
     * The same instance is passed to both VideoHelper and CueController and returned by
     * getManager, so both see one session.
     */
    public final Player sessionTracker;
    public final VideoHelper playerManager;
    public final CueController adsManager;
    public final SuggestionCountdown suggestionsManager;
    /**
     * Main-looper handler used by postOpenVideo; destroy nulls it, after which postOpenVideo skips
     * posting.
     */
    public Handler mainHandler;

    /**
     * Helpers are created after sessionTracker because each receives it, and each receives this as
     * its callback target. The last saved item is then restored.
     */
    public PlaybackPresenter(boolean embedded) {
        // playbackListener and stateListeners start from the same h.a.t.b value that destroy
        // assigns back.
        h.a.t emptyOptional = playbackListener = (h.a.t<ControllerActions>) h.a.t.b;
        currentItem = PlaybackPhase.INIT;
        hasAds = false;
        adsStarted = false;
        videoSizeFormat = 2;
        stateListeners = emptyOptional;
        bindCount = 0;
        sessionTracker = new Player();
        playerManager = new VideoHelper(App.instance.businessFactory.context, embedded, this, sessionTracker);
        adsManager = new CueController(App.instance.businessFactory.context, this, sessionTracker);
        suggestionsManager = new SuggestionCountdown(this);
        mainHandler = new Handler(Looper.getMainLooper());
        // restoreLastItem runs before the type check so that a video from an earlier session is
        // loaded into the helper. Loading it does not start playback or ads.
        PlaybackStateHolder state = App.instance.businessFactory.getPlaybackStateHolder();
        state.restoreLastItem();
        if (ContentType.VIDEO == state.playbackType) {
            playerManager.setCurrentVideo((Video) state.observeItem().getValue());
        }
    }

    @Override
    public int getAdsIndex() {
        // Result is adsCount minus the index of the last real cue, where a trailing cue does not
        // count. Example: 5 cues, the last one trailing, gives lastIndex 3, and adsCount 4 then
        // returns 1. An empty cue list or an adsCount of 0 returns 0.
        int index = 0;
        Object[] os = new Object[0];
        Timber.d("getAdsIndex", os);
        CueController cueController = adsManager;
        int lastIndex = cueController.hasTrailingCue(cueController.cues)
                ? cueController.cues.size() - 2
                : cueController.cues.size() - 1;
        if (!cueController.cues.isEmpty()) {
            int count = cueController.adsCount;
            if (count != 0) {
                index = count - lastIndex;
            }
        }
        return index;
    }

    /**
     * Picks a suggestion by position; a null list or a position outside 0..length-1 yields a null
     * item.
     */
    @Override
    public void selectItem(int position) {
        Object[] os = {position};
        Timber.d("openSuggestedItem %s", os);
        ContentItem[] items = suggestionsManager.mediaItems;
        ContentItem item;
        if (items != null && position >= 0 && position < items.length) {
            item = items[position];
        } else {
            item = null;
        }
        // A video restarts the whole ad flow: the countdown stops, the video is set, adsStarted
        // and the completed flag are cleared, and onPlayPause attaches the cue controller again.
        if (item instanceof Video) {
            clearSuggestion();
            setCurrentVideo((Video) item);
            adsStarted = false;
            playerManager.setVideoCompleted(false);
            onPlayPause();
        } else {
            // Anything else, including the null from a bad position, closes playback first and is
            // then handed to the router.
            onCompleted();
            RouteController.routeContentItem(item);
        }
    }

    /**
     * Calling this repeatedly steps through phases. Example: a video with two cues goes to
     * ADS_LOADING on the first call. After the first cue's ad, the call completes that cue and
     * moves to the second cue's phase. After the second, no unplayed cue remains and content is
     * posted to open.
     */
    @Override
    public void onPlayPause() {
        requestAudioFocus();
        Video video = playerManager.currentVideo;
        Object[] os = {video};
        Timber.d("startPlayback %s", os);
        // The state holder and controller learn about the video before any ad starts, so they
        // reflect the content even during ads.
        if (video != null) {
            App.instance.businessFactory.getPlaybackStateHolder().setItem(video);
            hasAds = video.hasCues();
            ControllerActions actions = playbackListener.a;
            if (actions != null) {
                actions.setCurrent(video);
            }
        } else {
            hasAds = false;
        }
        // The watch tracker is told about playback start on every call, whether ads or content
        // follow.
        playerManager.getWatchTracker().onPlaybackStart();
        if (hasAds) {
            Integer adsDebugLevel = BuildFlags.adsDebugLevel;
            // First pass for this video: the cue controller gets the video as its session and is
            // reset and attached, then the method returns without touching cues.
            if (!adsStarted) {
                CueController cueController = adsManager;
                cueController.session = video;
                cueController.started = false;
                cueController.playbackManager.attach(cueController, true);
                updatePlaybackItem(PlaybackPhase.ADS_LOADING);
                adsStarted = true;
                return;
            }
            // The cue whose ad or poll was showing has played one of its iterations; an offering,
            // whose screen reads its cue while it shows, is done once it has been shown.
            Cue cue = adsManager.firstUnplayedCue();
            // firstUnplayedCue is re-queried after each step, because completing a cue can change
            // which cue it returns.
            if (cue != null && currentItem == PlaybackPhase.PRODUCT_OFFERING) {
                cue.resetIterations();
            } else if (adsManager.firstUnplayedCue() != null && java.util.EnumSet.of(PlaybackPhase.ADS_VIDEO, PlaybackPhase.ADS_STATIC,
                    PlaybackPhase.ADS_VAST, PlaybackPhase.ADS_OP_VIDEO, PlaybackPhase.POLL).contains(currentItem)) {
                app.content.config.ItemCompleteFunction.INSTANCE.apply(adsManager.firstUnplayedCue());
            }
            // With no unplayed cue left, content opens through the main-looper post rather than
            // directly.
            if (adsManager.firstUnplayedCue() == null) {
                postOpenVideo();
            } else if (adsManager.resolveCueType() != null) {
                updatePlaybackItem(adsManager.resolveCueType());
            }
        } else {
            postOpenVideo();
        }
    }

    /**
     * A new PlayerInfoUpdater is built only when both a video and a player exist; otherwise any
     * previous updater stays in place.
     */
    @Override
    public void setTitleView(TextView textView) {
        VideoHelper videoHelper = playerManager;
        Video video = videoHelper.currentVideo;
        if (video != null) {
            String playbackUrl = video.getPlaybackUrl();
            SimpleExoPlayer player = videoHelper.player;
            if (player != null) {
                videoHelper.scratchHelper = new PlayerInfoUpdater(player, textView, playbackUrl);
            }
        }
    }

    @Override
    public int getAdsCount() {
        Object[] os = new Object[0];
        Timber.d("getAdsCount", os);
        return adsManager.adsCount;
    }

    /**
     * Despite its name this only cancels the cue controller's timers.
     */
    @Override
    public void hide() {
        Object[] os = new Object[0];
        Timber.d("stopTimer", os);
        adsManager.cancelTimers();
    }

    /**
     * Each new video clears adsStarted, so its cues are attached again on the next onPlayPause.
     */
    @Override
    public void setCurrentVideo(Video video) {
        Object[] os = {video};
        Timber.d("setCurrentVideo %s", os);
        adsStarted = false;
        playerManager.setCurrentVideo(video);
        // Marks the free-trial state as a content update and active before listeners are notified.
        FreeTrialState.INSTANCE.updateType = UpdateType.CONTENT_UPDATE;
        FreeTrialState freeTrialState = FreeTrialState.INSTANCE;
        Objects.requireNonNull(freeTrialState);
        freeTrialState.active = true;
        // The notification is refreshed through a cast, so any state listener set here must be a
        // PlaybackServiceImpl.
        StateListener stateListener = stateListeners.a;
        if (stateListener != null) {
            ((PlaybackServiceImpl) stateListener).updateNotification();
        }
        if (video != null) {
            // The Widevine request takes the new video's licence URL but keeps the header
            // properties held in drmInfo, or null when drmInfo is unset.
            DrmRequest drmRequest = drmInfo;
            String[] requestProperties = drmRequest != null ? drmRequest.requestProperties : null;
            VideoHelper videoHelper = playerManager;
            DrmRequest newRequest = new DrmRequest(C.WIDEVINE_UUID, video.getLicenseUrl(), requestProperties);
            String playbackUrl = video.getPlaybackUrl();
            DrmConfigurator drmConfigurator = videoHelper.mediaSourceBuilder;
            Objects.requireNonNull(drmConfigurator);
            if (newRequest.uuid != null) {
                Timber.d("DRM: video url: %s", playbackUrl);
                Timber.d("DRM: licence uuid: %s", newRequest.uuid.toString());
                Timber.d("DRM: licence url: %s", newRequest.licenseUrl);
                Timber.d("DRM: licence request properties is null: %b", newRequest.requestProperties == null);
                // If DRM is unsupported the failure is only logged, and the previous
                // drmSessionManager is left in place.
                try {
                    drmConfigurator.drmSessionManager = drmConfigurator.buildDrmSessionManager(newRequest);
                } catch (UnsupportedDrmException exception) {
                    Object[] args = {playbackUrl};
                    Timber.e(exception, "DRM Unsupported for file: %s", args);
                }
            }
        }
        // Linear videos also fetch their segment schedule; loadVideoSegments relies on the video
        // being non-null, which this guard ensures.
        if (video != null && video.isVideoType("linear")) {
            loadVideoSegments();
        }
    }

    @Override
    public void hideTitle() {
        VideoHelper videoHelper = playerManager;
        if (videoHelper.scratchHelper != null) {
            videoHelper.scratchHelper = null;
        }
    }

    /**
     * Returns the click URL of the first package of the first unplayed cue, or null when there is
     * no cue or it has no packages.
     */
    @Override
    public String getAdsClickUrl() {
        Object[] os = new Object[0];
        Timber.d("getAdsClickUrl", os);
        if (adsManager.firstUnplayedCue() != null && !adsManager.firstUnplayedCue().getPackages().isEmpty()) {
            return ((ads.cue.Cue) adsManager.firstUnplayedCue().getPackages().get(0)).getClickUrl();
        }
        return null;
    }

    @Override
    public boolean isPlaying() {
        Object[] os = {playerManager.isPlaying()};
        Timber.d("isVideoPlaying %s", os);
        return playerManager.isPlaying();
    }

    /**
     * Restarts the current video by handing it to the helper again. This bypasses setCurrentVideo,
     * so adsStarted, DRM and the free-trial state are untouched. The phase is then forced to
     * VIDEO, and nothing happens without a current video.
     */
    @Override
    public void toggle() {
        Object[] os = new Object[0];
        Timber.d("rewindCurrentVideo", os);
        if (playerManager.currentVideo != null) {
            clearSuggestion();
            VideoHelper videoHelper = playerManager;
            videoHelper.setCurrentVideo(videoHelper.currentVideo);
            updatePlaybackItem(PlaybackPhase.VIDEO);
        }
    }

    @Override
    public void sendEvent(String event) {
        Object[] os = {event};
        Timber.d("sendEvent %s", os);
        adsManager.reportEvent(event);
    }

    /**
     * The video is captured before openVideo so the controller receives the item that was opened.
     */
    @Override
    public void openVideo() {
        Object[] os = new Object[0];
        Timber.d("openVideo", os);
        VideoHelper videoHelper = playerManager;
        Video video = videoHelper.currentVideo;
        videoHelper.openVideo();
        requestAudioFocus();
        if (playbackListener.e() && video != null) {
            playbackListener.c().setCurrent(video);
        }
        // Only with ads is the tracker relinked to the cue controller and given the helper's
        // playback session; openAdsVideo unlinks it while an ad plays.
        if (hasAds) {
            Integer adsDebugLevel = BuildFlags.adsDebugLevel;
            sessionTracker.setCueController(adsManager);
            sessionTracker.track(playerManager.getPlaybackSession());
        }
    }

    public final void clearSuggestion() {
        Object[] os = new Object[0];
        Timber.d("clearSuggestion", os);
        suggestionsManager.destroyTimer();
    }

    /**
     * shutdownNow drops the pending boundary task; the null check makes repeated calls harmless.
     */
    public void destroySegmentsTimer() {
        Object[] os = new Object[0];
        Timber.d("destroySegmentsTimer", os);
        if (poolExecutor != null) {
            Timber.d("SegmentsTimer stopped ");
            poolExecutor.shutdownNow();
            poolExecutor = null;
        }
    }

    public final AudioManager getAudioManager() {
        if (audioManager == null) {
            // "audio" is the platform's audio service name, and the application context is used so
            // no screen is retained.
            audioManager = (AudioManager) App.instance.businessFactory.context.getSystemService("audio");
        }
        return audioManager;
    }

    /**
     * Called from onUnbind. Ordinals 2 to 5 pause the active ad player and ordinal 7 cancels the
     * suggestion countdown. Ordinal 6 pauses content unless the video is audio-only, so an
     * audio-only video keeps playing after the last client unbinds.
     */
    public void stopPlaybackState() {
        switch (currentItem.ordinal()) {
            case 2:
            case 3:
            case 4:
            case 5:
                adsManager.pauseActive();
                break;
            case 6: {
                Video video = playerManager.currentVideo;
                if (video != null && !AudioOnlyCheck.isAudioOnly(video)) {
                    playerManager.pause();
                }
                break;
            }
            case 7:
                suggestionsManager.cancelTimer();
                break;
            default:
                break;
        }
    }

    /**
     * Maps action strings to player calls. Every action except stop refreshes the service
     * notification afterwards, and unknown actions are ignored.
     */
    public void handleIntentAction(String action) {
        Object[] os = {action};
        Timber.d("handleIntentAction %s", os);
        switch (action) {
            case "com.prinorix.playback.fast_forward": {
                // Seeks forward by the control view's skip interval; fast_backward uses the
                // negated interval.
                playerManager.seekBy(PlaybackControlView.SKIP_INTERVAL_MS);
                StateListener stateListener = stateListeners.a;
                if (stateListener != null) {
                    ((PlaybackServiceImpl) stateListener).updateNotification();
                }
                break;
            }
            case "com.prinorix.playback.play": {
                // The play is recorded as a user action before the video opens and audio focus is
                // requested.
                playerManager.onUserPlay();
                playerManager.openVideo();
                requestAudioFocus();
                StateListener stateListener = stateListeners.a;
                if (stateListener != null) {
                    ((PlaybackServiceImpl) stateListener).updateNotification();
                }
                break;
            }
            case "com.prinorix.playback.stop":
                onHomePressed();
                break;
            // The user-pause mark comes before the actual pause, the same order the audio-focus
            // handler uses.
            case "com.prinorix.playback.pause": {
                playerManager.onUserPause();
                playerManager.pause();
                StateListener stateListener = stateListeners.a;
                if (stateListener != null) {
                    ((PlaybackServiceImpl) stateListener).updateNotification();
                }
                break;
            }
            case "com.prinorix.playback.fast_backward": {
                playerManager.seekBy(-PlaybackControlView.SKIP_INTERVAL_MS);
                StateListener stateListener = stateListeners.a;
                if (stateListener != null) {
                    ((PlaybackServiceImpl) stateListener).updateNotification();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Cancels any pending task first, so at most one boundary task is ever pending.
     */
    public void scheduleSegmentsTimer() {
        destroySegmentsTimer();
        LiveData data = playerManager.periodState;
        Objects.requireNonNull(data);
        // The time is sampled once, so every segment is compared against the same instant.
        long now = System.currentTimeMillis();
        h.a.t items = h.a.t.h((PeriodState.PeriodData) data.getValue()).f(ItemsExtractor.INSTANCE);
        ContentItem nextSegment = null;
        List list = (List) items.j(null);
        // Find the first segment that starts after the current time.
        if (list != null && !list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ContentItem candidate = (ContentItem) iterator.next();
                // Picks the first segment, in list order, whose parsed start time is later than
                // now. Example: with now 1000 and starts "500", "1500" and "2500", the "1500"
                // segment is chosen. An unparsable start becomes 0 and is never chosen.
                if (now < DimensionUtils.parseLong(candidate.getSegmentStartTime(), 0L)) {
                    nextSegment = candidate;
                    break;
                }
            }
        }
        // The chosen segment goes through StartTimeMapper, NonZeroFilter and RemainingTimeMapper;
        // whatever ends up in field a is used as the delay.
        h.a.t nextSegmentTime = h.a.t.h(nextSegment)
                .f(StartTimeMapper.INSTANCE)
                .a(NonZeroFilter.INSTANCE)
                .f(RemainingTimeMapper.INSTANCE);
        // Built up front and run on this thread when there is no delay, so the fallback takes
        // effect at once.
        ControllerSuspender fallback = new ControllerSuspender(this);
        Object delay = nextSegmentTime.a;
        if (delay != null) {
            // ControllerInitializer runs after the delay on the executor's own thread, not the
            // main thread.
            Long delayMillis = (Long) delay;
            (poolExecutor = new ScheduledThreadPoolExecutor(1))
                    .schedule(new ControllerInitializer(this), delayMillis.longValue(), TimeUnit.MILLISECONDS);
        } else {
            fallback.run();
        }
    }

    /**
     * Requests the video's segment list; the response goes to a RequestResultHandler bound to this
     * presenter.
     */
    public final void loadVideoSegments() {
        Object[] os = new Object[0];
        Timber.d("loadVideoSegments", os);
        AppComponents businessFactory = App.instance.businessFactory;
        if (businessFactory != null) {
            ApiRequests apiClient = businessFactory.apiRequests;
            if (apiClient != null) {
                // The current video is dereferenced without a check, so a video must be set first,
                // as setCurrentVideo does before calling this.
                Video video = playerManager.currentVideo;
                RequestResultHandler handler = new RequestResultHandler(this);
                ApiRequests client = apiClient;
                Request config = client.requestFactory.create("get_video_segments");
                ApiRequest request = client.executor.newRequest(config);
                String id = video.getId();
                // The id is always sent, while parent_id and linear_channel_id are added only when
                // non-null.
                request.params.put("id", String.valueOf(id));
                String parentId = video.getParentId();
                if (parentId != null) {
                    request.addParam("parent_id", parentId);
                }
                String linearChannelId = video.getLinearChannelId();
                if (linearChannelId != null) {
                    request.addParam("linear_channel_id", linearChannelId);
                }
                ListenerCallback callback = new ListenerCallback<>(handler);
                // The request is prepared under the same name it was created with, and only then
                // executed.
                client.prepareRequest("get_video_segments", request);
                client.executor.execute(request, callback);
            }
        }
    }

    /**
     * Prefers closing through the suggestion listener; with neither listener set, nothing happens.
     */
    public void onCompleted() {
        Object[] os = new Object[0];
        Timber.d("onCompleted", os);
        VisibilityControls.VisibilityListener listener = suggestionListener;
        if (listener != null) {
            listener.closePlayback();
        } else {
            ControllerActions actions = playbackListener.a;
            if (actions != null) {
                actions.finishPlayback();
            }
        }
    }

    /**
     * SessionFinisher runs against the controller only when one is set.
     */
    public void onHomePressed() {
        Object[] os = new Object[0];
        Timber.d("onHomePressed", os);
        h.a.t<ControllerActions> listener = playbackListener;
        SessionFinisher finisher = SessionFinisher.INSTANCE;
        ControllerActions actions = listener.a;
        if (actions != null) {
            finisher.accept(actions);
        }
    }

    public void onUpdateLoadingScreen(boolean visible) {
        Object[] os = new Object[0];
        Timber.d("onUpdateLoadingScreen", os);
        PlaybackControls.ControlsListener listener = adsUiListener;
        if (listener != null) {
            listener.setLoadingVisible(visible);
        }
    }

    public void setCountdownText(int seconds) {
        PlaybackControls.ControlsListener listener = adsUiListener;
        if (listener != null) {
            listener.showCountdown(seconds);
        }
    }

    /**
     * ServiceStopper is applied to the state listener on every call, whatever playing is. The
     * controller then gets a FlagSetter carrying the flag.
     */
    public void onUpdatedVideoState(boolean playing) {
        Object[] os = {playing};
        Timber.d("onUpdatedVideoState %s", os);
        h.a.t<StateListener> listeners = stateListeners;
        ServiceStopper serviceStopper = ServiceStopper.INSTANCE;
        StateListener stateListener = listeners.a;
        if (stateListener != null) {
            serviceStopper.accept(stateListener);
        }
        h.a.t<ControllerActions> listener = playbackListener;
        FlagSetter flagSetter = new FlagSetter(playing);
        ControllerActions actions = listener.a;
        if (actions != null) {
            flagSetter.accept(actions);
        }
    }

    /**
     * Access is checked first, and a denied video leaves the current session untouched. Cue timers
     * are cancelled before the new video is set.
     */
    public void openByJump(Video video) {
        Object[] os = {video};
        Timber.d("openByJump %s", os);
        if (!App.instance.businessFactory.getAccessManager().canPlay(video)) {
            return;
        }
        adsManager.cancelTimers();
        setCurrentVideo(video);
        clearSuggestion();
        adsStarted = false;
        playerManager.setVideoCompleted(false);
        onPlayPause();
    }

    @Override
    public void saveStates() {
        Object[] os = new Object[0];
        Timber.d("saveStates", os);
        playerManager.saveStates();
    }

    /**
     * The PlayPauseToggler runs on a later main-looper pass, not inside the caller's stack; after
     * destroy the handler is null and nothing is posted.
     */
    public final void postOpenVideo() {
        Handler handler = mainHandler;
        if (handler != null) {
            handler.post(new PlayPauseToggler(this));
        }
    }

    @Override
    public void setTag(String tag) {
        // The helper and the ad tracker share one tag.
        playerManager.tag = tag;
        adsManager.adTracker.tag = tag;
    }

    /**
     * The video becomes current before any access check. An autoplay video that fails the check is
     * therefore set but not played, and playback closes through the suggestion listener if one is
     * set.
     */
    public void playNextVideo(Video video, boolean userInitiated) {
        Object[] os = {video, userInitiated};
        Timber.d("playNextVideo %s %s", os);
        setCurrentVideo(video);
        // A user-initiated choice skips the access check and resets the free-trial counters
        // instead.
        if (userInitiated) {
            FreeTrialState.INSTANCE.resetCounters();
        } else if (!App.instance.businessFactory.getAccessManager().canPlay(video)) {
            VisibilityControls.VisibilityListener listener = suggestionListener;
            if (listener != null) {
                listener.closePlayback();
            }
            return;
        }
        // Dereferences the video, so it must be non-null; it is marked as a post-video redirect
        // before the ad flow restarts.
        video.setPostVideoRedirect(Boolean.TRUE);
        clearSuggestion();
        adsStarted = false;
        playerManager.setVideoCompleted(false);
        onPlayPause();
    }

    /**
     * Plays the countdown's next video as a user choice, so the access check is skipped; with no
     * next video nothing happens.
     */
    @Override
    public void cancel() {
        Object[] os = new Object[0];
        Timber.d("playNextVideoByClick", os);
        Video nextVideo = suggestionsManager.currentItem;
        if (nextVideo != null) {
            playNextVideo(nextVideo, true);
        }
    }

    public void requestAudioFocus() {
        // Requests permanent focus on the music stream. The result is only logged, so playback
        // continues even if focus is denied.
        Timber.d("requestAudioFocus %s", getAudioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN));
    }

    @Override
    public void clear() {
        Object[] os = new Object[0];
        Timber.d("clear", os);
        clearSuggestion();
    }

    @Override
    public void setAdsPlayerView(View view) {
        Object[] os = new Object[0];
        Timber.d("setAdsPlayerView", os);
        adsManager.adTracker.setView(view);
    }

    /**
     * Ends playback in one of three ways. The view finishes at once when the video is excluded or
     * suggestions are disabled. On the first pass it reports the finished view and loads
     * suggestions. Once suggestions exist it switches to the SUGGESTIONS phase.
     */
    public final void tryOpenSuggestions() {
        Object[] os = new Object[0];
        Timber.d("tryOpenSuggestions", os);
        Video video = playerManager.currentVideo;
        // A non-network playback URL, an association, a global TV search or SHOWCASES mode
        // finishes straight away. A null video skips this check and continues.
        if (video != null
                && (!URLUtil.isNetworkUrl(video.getPlaybackUrl()) || video.hasAssociation() || video.isGlobalTVSearch()
                || App.instance.businessFactory.getPluginRegistry().getPlaybackMode() == PlaybackSessionManager.PlaybackMode.SHOWCASES)) {
            ControllerActions actions = playbackListener.a;
            if (actions != null) {
                actions.finishPlayback();
            }
            return;
        }
        playerManager.saveStates();
        // A missing settings object counts as not disabled.
        if ((Boolean) ConfigurationManager.getPlayerSettings().f(ThemeConfig::isDisableFinishViewSuggestions).j(Boolean.FALSE)) {
            ControllerActions actions = playbackListener.a;
            if (actions != null) {
                actions.finishPlayback();
            }
            return;
        }
        PlaybackPhase playbackPhase = currentItem;
        PlaybackPhase suggestionsPhase = PlaybackPhase.SUGGESTIONS;
        // This branch returns without changing the phase, so the suggestions phase starts only on
        // a later call after mediaItems has been filled.
        if (playbackPhase != suggestionsPhase && suggestionsManager.mediaItems == null) {
            VideoHelper videoHelper = playerManager;
            Video completedVideo = videoHelper.currentVideo;
            String streamType = videoHelper.mediaSourceBuilder.streamType;
            String videoCodec = videoHelper.videoCodec;
            Timber.d("getLastAccessedSec %s", videoHelper.positionSeconds);
            int lastAccessedSec = videoHelper.positionSeconds;
            VideoHelper videoHelper2 = playerManager;
            // Watch time is accumulated before elapsedSeconds is read, so the reported elapsed
            // value includes the current run.
            videoHelper2.accumulateWatchTime();
            int elapsedSec = videoHelper2.elapsedSeconds;
            VideoHelper videoHelper3 = playerManager;
            Timber.d("getLastDurationSec %s", videoHelper3.durationSeconds);
            int lastDurationSec = videoHelper3.durationSeconds;
            SuggestionCountdown suggestionCountdown = suggestionsManager;
            Objects.requireNonNull(suggestionCountdown);
            if (completedVideo != null) {
                FreeTrialState freeTrialState = FreeTrialState.INSTANCE;
                // The duration is truncated to int and added to the running totals. Example:
                // videoCount 2 and totalDuration 600, followed by a video of 300.7, give 3 and
                // 900.
                Integer duration = (int) completedVideo.getDuration();
                freeTrialState.videoCount++;
                int totalDuration = freeTrialState.totalDuration;
                freeTrialState.totalDuration = duration.intValue() + totalDuration;
                AppComponents businessFactory = App.instance.businessFactory;
                if (businessFactory != null) {
                    ApiRequests apiClient = businessFactory.apiRequests;
                    // finishView is sent only when the API client is configured, and its response
                    // feeds a SuggestionLoader for the countdown.
                    if (apiClient != null && apiClient.isConfigured()) {
                        ApiRequests client = App.instance.businessFactory.apiRequests;
                        SuggestionLoader loader = new SuggestionLoader(suggestionCountdown);
                        client.finishView(completedVideo, streamType, videoCodec, lastAccessedSec, elapsedSec, loader);
                    }
                }
            }
            ((Analytics) App.instance.businessFactory.getAnalytics()).trackVideoEnd(lastAccessedSec, lastDurationSec);
            return;
        }
        currentItem = suggestionsPhase;
        ControllerActions actions = playbackListener.a;
        if (actions != null) {
            actions.setPhase(suggestionsPhase);
        }
    }

    /**
     * Tears the session down: it saves the last item, stops timers, releases the player and the
     * interactive renderer, then drops every listener and the handler.
     */
    @Override
    public void destroy() {
        // The item is read before the state holder is cleared further down, so this order must
        // stay. Showcase-player videos are not saved.
        Object current = App.instance.businessFactory.getPlaybackStateHolder().currentItemOnce().a;
        if (current != null) {
            ContentItem item = (ContentItem) current;
            if (!(item instanceof Video) || !((Video) item).isUsingShowcasePlayer()) {
                Prefs.saveLastItemType(item.getTypeLabel());
                Prefs.saveLastItem(new com.google.gson.Gson().toJson(item));
            }
        }
        destroySegmentsTimer();
        VideoHelper videoHelper = playerManager;
        Objects.requireNonNull(videoHelper);
        Object[] os = new Object[0];
        Timber.d(" destroy", os);
        // Only a non-embedded presenter clears the global routing listener.
        if (!videoHelper.embedded) {
            RouteController.setLocalRoutingListener(null);
        }
        Timber.d("onUIStop");
        ((Analytics) App.instance.businessFactory.getAnalytics()).onUiStop();
        Objects.requireNonNull(videoHelper.smartWatchState);
        Prefs.getPreferences().unregisterOnSharedPreferenceChangeListener(videoHelper);
        Timber.d("releasePlayer");
        SimpleExoPlayer player = videoHelper.player;
        if (player != null) {
            // Progress is stored before release because the player cannot be queried afterwards.
            PlaybackProgressCache.storeProgress(videoHelper.currentVideo, player.getCurrentPosition());
            videoHelper.updateGlobalEpisodeViews(!videoHelper.episodeChanged);
            if (videoHelper.scratchHelper != null) {
                videoHelper.scratchHelper = null;
            }
            videoHelper.autoStart = videoHelper.player.getPlayWhenReady();
            videoHelper.playbackIndex = videoHelper.player.getCurrentWindowIndex();
            // The sentinel stays unless the timeline is non-empty and the current window is
            // seekable; only then is the real position kept.
            videoHelper.savedPosition = -9223372036854775807L;
            Timeline timeline = videoHelper.player.getCurrentTimeline();
            if (!timeline.isEmpty() && timeline.getWindow(videoHelper.playbackIndex, videoHelper.window).isSeekable) {
                videoHelper.savedPosition = videoHelper.player.getCurrentPosition();
            }
            videoHelper.player.release();
            videoHelper.player = null;
            videoHelper.trackSelector = null;
            videoHelper.analyticsListener = null;
        }
        PlayerView playerView = videoHelper.playerView;
        if (playerView != null) {
            playerView.stopPositionPolling();
        }
        // With context and listener nulled, the helper can no longer call back into this
        // presenter.
        videoHelper.context = null;
        videoHelper.listener = null;
        App.instance.businessFactory.getPlaybackStateHolder().setItem(null);
        clearSuggestion();
        // The ad tracker is cast to ExoAdPlayer, so it must be one here.
        ExoAdPlayer exoAdPlayer = (ExoAdPlayer) adsManager.adTracker;
        exoAdPlayer.stop();
        exoAdPlayer.url = null;
        TrueXAdController adRenderer = exoAdPlayer.truexRenderer;
        // The renderer is stopped, its callback is detached, and the reference is dropped.
        if (adRenderer != null) {
            TruexAdRenderer truexRenderer = adRenderer.player;
            Objects.requireNonNull(truexRenderer);
            Log.i("TruexAdRenderer:v2.4.1", "stop called");
            truexRenderer.stopRenderer();
            exoAdPlayer.truexRenderer.callback = null;
            exoAdPlayer.truexRenderer = null;
        }
        suggestionListener = null;
        // playbackListener and stateListeners go back to their constructor value. Queued handler
        // work is removed before the handler is nulled, so no PlayPauseToggler runs afterwards.
        h.a.t emptyOptional = playbackListener = (h.a.t<ControllerActions>) h.a.t.b;
        getAudioManager().abandonAudioFocus(this);
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
        stateListeners = emptyOptional;
    }

    /**
     * Returns false when there is no active ad player.
     */
    @Override
    public boolean isAdsPlaying() {
        Object[] os = new Object[1];
        PlaybackControl control = adsManager.getActivePlayer();
        os[0] = control != null ? control.isPlaying() : false;
        Timber.d("onUpdatedVideoState %s", os);
        PlaybackControl activeControl = adsManager.getActivePlayer();
        return activeControl != null ? activeControl.isPlaying() : false;
    }

    /**
     * Returns true only when the phase actually changed and a controller was told. The field still
     * changes when no controller is set, but the method returns false.
     */
    public final boolean tryUpdatePlaybackItem(PlaybackPhase phase) {
        Object[] os = {currentItem, phase};
        Timber.d("tryUpdatePlaybackItem currentItem %s new item %s", os);
        if (currentItem != phase) {
            currentItem = phase;
            if (playbackListener.e()) {
                playbackListener.c().setPhase(currentItem);
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the countdown for the resolved cue type, then hides the loading screen in every case
     * through the cue controller's host.
     */
    @Override
    public void show() {
        Object[] os = new Object[0];
        Timber.d("startTimer", os);
        CueController cueController = adsManager;
        if (PlaybackPhase.ADS_STATIC == cueController.resolveCueType()) {
            AdTimer adTimer = cueController.staticAdTimer;
            long remaining = adTimer.getRemainingMillis();
            // A static ad resumes from its remaining time when that is positive, otherwise it runs
            // its full duration. Example: a 15000 ms timer paused with 6000 ms left restarts at
            // 6000, ticking every 250 ms.
            if (remaining > 0L) {
                adTimer.durationMillis = remaining;
            }
            (adTimer.countdown = adTimer.new Countdown(adTimer.durationMillis, 250L)).start();
        } else if (PlaybackPhase.ADS_OP_VIDEO == cueController.resolveCueType()) {
            AutoplayCountdown autoplayCountdown = cueController.autoplayCountdown;
            Objects.requireNonNull(autoplayCountdown);
            // An OP video cue always gets a fresh 11-second countdown.
            autoplayCountdown.durationMillis = TimeUnit.SECONDS.toMillis(11L);
            (autoplayCountdown.countdown = autoplayCountdown.new Countdown(autoplayCountdown.durationMillis, 250L)).start();
        } else if (PlaybackPhase.ADS_VAST == cueController.resolveCueType()
                || PlaybackPhase.ADS_VIDEO == cueController.resolveCueType()) {
            BaseAdTracker adTracker = cueController.adTracker;
            Timber.d("Timer start already started - %s", adTracker.timerStarted);
            // VAST and video ads start the tracker's timer thread only if it has not started yet.
            if (!adTracker.timerStarted) {
                new Thread(adTracker.timerTask).start();
            }
        }
        ((PlaybackPresenter) cueController.host).onUpdateLoadingScreen(false);
    }

    /**
     * Unlike tryUpdatePlaybackItem, this sets the phase and notifies the controller even when the
     * phase is unchanged.
     */
    public final void updatePlaybackItem(PlaybackPhase phase) {
        Object[] os = {currentItem, phase};
        Timber.d("updatePlaybackItem currentItem %s new item %s", os);
        currentItem = phase;
        h.a.t<ControllerActions> listener = playbackListener;
        PhaseForwarder notifier = new PhaseForwarder(this);
        ControllerActions actions = listener.a;
        if (actions != null) {
            notifier.accept(actions);
        }
    }

    /**
     * Same branches as stopPlaybackState, except that ordinal 6 pauses content even for audio-only
     * videos.
     */
    @Override
    public void stopPlayback() {
        Object[] os = new Object[0];
        Timber.d("Pause Current Playback", os);
        switch (currentItem.ordinal()) {
            case 2:
            case 3:
            case 4:
            case 5:
                adsManager.pauseActive();
                break;
            case 6:
                playerManager.pause();
                break;
            case 7:
                suggestionsManager.cancelTimer();
                break;
            default:
                break;
        }
    }

    @Override
    public Video getContent() {
        return playerManager.currentVideo;
    }

    @Override
    public void onUnbind() {
        // The count is decremented before logging. Example: with two bound clients, the first
        // unbind leaves 1 and nothing pauses; the second leaves 0 and the active phase pauses.
        Object[] os = {--bindCount};
        Timber.d("unbind %s", os);
        Timber.d("checkBounds: %s", bindCount);
        if (bindCount <= 0) {
            stopPlaybackState();
        }
    }

    @Override
    public void setPlayerView(PlayerView playerView) {
        Object[] os = new Object[0];
        Timber.d("setUpPlayerView", os);
        VideoHelper videoHelper = playerManager;
        // The stored size format is captured before the view is swapped, so a new view starts in
        // that format.
        int sizeFormat = videoSizeFormat;
        Objects.requireNonNull(videoHelper);
        Timber.d("setUpPlayerView");
        PlayerView currentView = videoHelper.playerView;
        // Passing the view that is already attached does nothing, so openVideo does not run twice.
        if (playerView != currentView) {
            SimpleExoPlayer player = videoHelper.player;
            if (currentView != playerView) {
                // The old view is unbound from the player before the new view is bound with the
                // player and current video.
                if (currentView != null) {
                    currentView.bindPlayer(null, null);
                }
                if (playerView != null) {
                    playerView.bindPlayer(player, videoHelper.currentVideo);
                }
            }
            Timber.d("initPlayerView");
            if (playerView != null) {
                videoHelper.playerView = playerView;
                playerView.requestFocus();
                // The helper becomes the controls, home-action and timeline listener of the new
                // view.
                videoHelper.playerView.setControlsListener(videoHelper);
                videoHelper.playerView.setHomeActionListener(videoHelper);
                PlayerView attachedView = videoHelper.playerView;
                if (attachedView != null) {
                    attachedView.setPlayerTimelineListener(videoHelper);
                }
                videoHelper.playerView.setVideoSizeFormat(sizeFormat);
                // The content opens on the view it is shown on.
                openVideo();
            }
        }
    }


    /**
     * Resumes the active ad player, if there is one.
     */
    @Override
    public void resumeAds() {
        Object[] os = new Object[0];
        Timber.d("resumeAds", os);
        PlaybackControl control = adsManager.getActivePlayer();
        if (control != null) {
            control.resume();
        }
    }

    @Override
    public void openAdsVideo(View view) {
        Object[] os = new Object[0];
        Timber.d("openAdsVideo", os);
        VideoHelper videoHelper = playerManager;
        Video video = videoHelper.currentVideo;
        if (video != null) {
            // The watch tracker records an ad start against the content video before the cue
            // plays.
            videoHelper.getWatchTracker().onAdStart(video);
        }
        // Starts the next unplayed cue. VAST children ping impression, start and creative-view
        // URLs, report the ad break to comScore, then play either an interactive renderer or the media
        // URL. Plain cues play the first ad's media.
        CueController cueController = adsManager;
        cueController.firstUnplayedCue();
        if (cueController.firstUnplayedCue() != null) {
            // The tracker listener is reset on every ad so callbacks reach the cue controller.
            cueController.adTracker.listener = h.a.t.h(cueController.trackerListener);
            // Only an ExoPlayer UI view is handed to the tracker; any other view leaves the
            // tracker's previous view in place.
            if (view instanceof com.google.android.exoplayer2.ui.PlayerView) {
                cueController.adTracker.setView(view);
            } else {
                Objects.requireNonNull(cueController.adTracker);
            }
            // The session tracker is unlinked while the ad plays; openVideo links it again when
            // content opens.
            cueController.playbackManager.setCueController(null);
            if (cueController.firstUnplayedCue().isVastChild()) {
                BaseAdTracker adTracker = cueController.adTracker;
                Cue cue = cueController.firstUnplayedCue();
                ExoAdPlayer exoAdPlayer = (ExoAdPlayer) adTracker;
                // The interactive flag is cleared for every VAST cue and set again only if the ad
                // qualifies.
                exoAdPlayer.truexActive = false;
                if (cue != null && cue.getVastAds() != null && cue.getVastAds().size() > 0 && cue.getVastAds().get(0) != null
                        && ((VAST) cue.getVastAds().get(0)).mParsedAd != null) {
                    exoAdPlayer.adHost.setVast((VAST) cue.getVastAds().get(0));
                    VAST vast = exoAdPlayer.adHost.getVast();
                    if (vast != null) {
                        ArrayList<String> mImpressionURLs = vast.mImpressionURLs;
                        // Each tracking list fires only when it is non-empty, in the order
                        // impression, start, creative view.
                        if (mImpressionURLs != null && mImpressionURLs.size() > 0) {
                            exoAdPlayer.adHost.fireTrackingUrls(vast.mImpressionURLs, "Impression");
                        }
                        ArrayList<String> mStartURLs = vast.mStartURLs;
                        if (mStartURLs != null && mStartURLs.size() > 0) {
                            exoAdPlayer.adHost.fireTrackingUrls(vast.mStartURLs, "Start");
                        }
                        ArrayList<String> mCreativeViewURLs = vast.mCreativeViewURLs;
                        if (mCreativeViewURLs != null && mCreativeViewURLs.size() > 0) {
                            exoAdPlayer.adHost.fireTrackingUrls(vast.mCreativeViewURLs, "Creative View");
                        }
                        ads.cue.Cue mParsedAd = vast.mParsedAd;
                        if (mParsedAd != null) {
                            // The duration string is read as whole seconds and converted to
                            // milliseconds, with negatives clamped to 0. Example: "30" gives
                            // 30000. A non-numeric value throws.
                            long durationMillis = Long.parseLong(mParsedAd.getDuration()) * 1000L;
                            long clampedDuration = durationMillis < 0L ? 0L : durationMillis;
                            App.instance.appComponent.getComscoreTracker().startAd(vast.mPosition, clampedDuration);
                        }
                    }
                    if (exoAdPlayer.isTruexAd((VAST) cue.getVastAds().get(0))) {
                        exoAdPlayer.truexActive = true;
                        String mVastConfigUrl = ((VAST) cue.getVastAds().get(0)).mVastConfigUrl;
                        // When the build flag is above 1, the cue's config URL is replaced by a
                        // fixed URL.
                        if (BuildFlags.truexEnvironment.intValue() > 1) {
                            mVastConfigUrl = "https://qa-get.truex.com/YOUR_TRUEX_PLACEMENT_HASH/vast/config?asnw=&flag=%2Bamcb%2Bemcr%2Bslcb%2Bvicb%2Baeti-exvt&fw_key_values=&metr=0&prof=g_as3_truex&ptgt=a&pvrn=&resp=vmap1&slid=fw_truex&ssnw=&vdur=&vprn=";
                        }
                        Object trackerListener = exoAdPlayer.listener.a;
                        if (trackerListener != null) {
                            ((BaseAdTracker.Listener) trackerListener).setControlsVisible(false);
                        }
                        TrueXAdController adRenderer = exoAdPlayer.truexRenderer;
                        // Without a renderer instance, this branch only hides the controls and
                        // plays nothing.
                        if (adRenderer != null) {
                            FrameLayout overlayFrameLayout = exoAdPlayer.playerView.getOverlayFrameLayout();
                            TrueXAdController wrapper = adRenderer;
                            // The wrapper's callback and started, completed and cancelled flags
                            // are reset for each new ad.
                            wrapper.callback = exoAdPlayer;
                            wrapper.started = false;
                            wrapper.completed = false;
                            wrapper.cancelled = false;
                            RenderSettings options = new RenderSettings();
                            options.enabled = true;
                            TruexAdRenderer truexRenderer = wrapper.player;
                            truexRenderer.settings = options;
                            truexRenderer.adUrl = "";
                            truexRenderer.chromeSupported = null;
                            truexRenderer.active = true;
                            Log.d("TruexAdRenderer:v2.4.1", "init called: vastConfigUrl: " + mVastConfigUrl);
                            // A malformed config URL is logged and rethrown as a RuntimeException
                            // out of openAdsVideo.
                            try {
                                truexRenderer.adUrl = mVastConfigUrl;
                                new URL(truexRenderer.adUrl);
                            } catch (MalformedURLException exception) {
                                Log.e("TruexAdRenderer:v2.4.1",
                                        new StringBuilder("vast_config_url error: ").append(exception.getMessage()).toString());
                                throw new RuntimeException(exception);
                            }
                            if (truexRenderer.listeners.containsKey(AdEvent.USER_CANCEL_STREAM)) {
                                options.enabled = true;
                            }
                            TruexAdRenderer activeRenderer = wrapper.player;
                            Objects.requireNonNull(activeRenderer);
                            Log.i("TruexAdRenderer:v2.4.1", "start called");
                            // A renderer that is no longer active only signals an ad error.
                            if (!activeRenderer.active) {
                                activeRenderer.signalAdError("This instance of TruexAdRenderer is no longer active. TruexAdRenderer instances are not reusable -- a new one must be instantiated for every ad instance.");
                            } else {
                                activeRenderer.container = overlayFrameLayout;
                                // The renderer starts on its activity's UI thread or, without an
                                // activity, through its own handler.
                                Activity activity = activeRenderer.findActivity(activeRenderer.context);
                                if (activity != null) {
                                    activity.runOnUiThread(() -> activeRenderer.startRenderer());
                                } else {
                                    activeRenderer.handler.post(() -> activeRenderer.startRenderer());
                                }
                            }
                        }
                    } else {
                        // A non-interactive VAST ad plays the parsed ad's media URL in the
                        // tracker.
                        exoAdPlayer.play(((VAST) cue.getVastAds().get(0)).mParsedAd.getUrl());
                    }
                } else {
                    // A VAST child with no parsed ad only hides the controls; nothing plays.
                    Object trackerListener = exoAdPlayer.listener.a;
                    if (trackerListener != null) {
                        ((BaseAdTracker.Listener) trackerListener).setControlsVisible(false);
                    }
                }
            } else {
                // A plain cue plays the media of its first package, which must be a VideoAd.
                VideoAd media = (VideoAd) ((ads.cue.Cue) cueController.firstUnplayedCue().getPackages().get(0)).getItem();
                cueController.adTracker.play(media.getUrl());
            }
        }
    }

    @Override
    public void onBind() {
        Object[] os = {++bindCount};
        Timber.d("bind %s", os);
    }

    @Override
    public PlaybackPhase getMediaType() {
        Object[] os = {currentItem};
        Timber.d("getCurrentPlaybackItem %s", os);
        return currentItem;
    }

    /**
     * The format is always stored, but it reaches the view at once only in phase ordinal 6;
     * otherwise setPlayerView applies it later.
     */
    @Override
    public void setPlaybackMode(int formatType) {
        Object[] os = {formatType};
        Timber.d("updateVideoSizeFormat %s", os);
        videoSizeFormat = formatType;
        if (currentItem.ordinal() == 6) {
            VideoHelper videoHelper = playerManager;
            Objects.requireNonNull(videoHelper);
            Timber.d("updateVideoSizeFormat %s", formatType);
            PlayerView playerView = videoHelper.playerView;
            if (playerView != null) {
                playerView.setVideoSizeFormat(formatType);
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Object[] os = {focusChange};
        Timber.d("onAudioFocusChange %s", os);
        // Non-positive values are the platform's focus-loss codes. Focus gains are ignored, so
        // playback does not resume on regain.
        if (focusChange <= 0) {
            // NegatingFunction applied to the video decides the pause; with no video the default
            // of false skips it.
            h.a.t shouldPause = h.a.t.h(playerManager.currentVideo).f(NegatingFunction.INSTANCE);
            Boolean fallback = Boolean.FALSE;
            if ((Boolean) shouldPause.j(fallback)) {
                // LinearFilter applied to the video decides whether the pause is also recorded as
                // a user pause; the pause itself runs either way.
                if (!h.a.t.h(playerManager.currentVideo).a(app.content.config.LinearFilter.INSTANCE).e()) {
                    playerManager.onUserPause();
                }
                playerManager.pause();
            }
        }
    }

    @Override
    public PeriodState getPeriodState() {
        return playerManager.periodState;
    }

    /**
     * Switches the current cue to the child video at index. The field is set to ADS_VIDEO, while
     * the controller receives the phase from resolveCueType. Both happen only when a controller is
     * set and the type is non-null.
     */
    @Override
    public void setProgress(int index) {
        Object[] os = new Object[0];
        Timber.d("onOpenChoiceAd", os);
        Cue cue = adsManager.firstUnplayedCue();
        if (cue != null) {
            cue.applyChildVideoCue(index);
            if (playbackListener.e() && adsManager.resolveCueType() != null) {
                currentItem = PlaybackPhase.ADS_VIDEO;
                playbackListener.c().setPhase(adsManager.resolveCueType());
            }
        }
    }

    @Override
    public void setListener(PlaybackControls.ControlsListener controlsListener) {
        Object[] os = {controlsListener};
        Timber.d("setOnAdsUiListener %s", os);
        adsUiListener = controlsListener;
    }

    @Override
    public Cue getCue() {
        Object[] os = new Object[0];
        Timber.d("getOptCue", os);
        return adsManager.firstUnplayedCue();
    }

    /**
     * ContentUpdateConsumer is applied to the controller, if one is set.
     */
    @Override
    public void onCompleteCue() {
        Object[] os = new Object[0];
        Timber.d("onCompleteCue", os);
        h.a.t<ControllerActions> listener = playbackListener;
        ContentUpdateConsumer consumer = new ContentUpdateConsumer(this);
        ControllerActions actions = listener.a;
        if (actions != null) {
            consumer.accept(actions);
        }
    }

    @Override
    public Cue getCurrentCue() {
        Object[] os = new Object[0];
        Timber.d("getCurrentSyncCue", os);
        return adsManager.firstUnplayedCue();
    }

    @Override
    public void handleUri(Uri uri) {
        Object[] os = new Object[0];
        Timber.d("runLocalCue", os);
        RouteController.routeUri(uri);
    }

    /**
     * Despite its name this only pauses the active ad player.
     */
    @Override
    public void release() {
        Object[] os = new Object[0];
        Timber.d("pauseAds", os);
        adsManager.pauseActive();
    }

    @Override
    public Player getManager() {
        return sessionTracker;
    }

    @Override
    public void setPlaybackListener(ControllerActions controllerActions) {
        Object[] os = {controllerActions};
        Timber.d("setPlaybackListener %s", os);
        playbackListener = h.a.t.h(controllerActions);
    }

    /**
     * Attaches the suggestion screen, or detaches it when given null.
     */
    @Override
    public void setListener(VisibilityControls.VisibilityListener visibilityListener) {
        Object[] os = {visibilityListener};
        Timber.d("setSuggestionListener %s", os);
        suggestionListener = visibilityListener;
        if (visibilityListener != null) {
            ContentItem content = playerManager.currentVideo;
            View view = visibilityListener.getView();
            if (content != null && view != null) {
                String thumbnailUrl = content.getThumbnailUrl();
                // The widescreen thumbnail is preferred when non-empty, otherwise the regular
                // thumbnail is used. It loads into the screen's blurBackground view with a
                // placeholder.
                String imageUrl = !TextUtils.isEmpty(content.getWidescreenThumbnailUrl())
                        ? content.getWidescreenThumbnailUrl()
                        : thumbnailUrl;
                App.instance.businessFactory.getImageLoader().loadImage(imageUrl,
                        (ImageView) view.findViewById(R.id.blurBackground), R.drawable.placeholder);
            }
            VisibilityControls.VisibilityListener listener = suggestionListener;
            SuggestionCountdown suggestionCountdown = suggestionsManager;
            Video nextVideo = suggestionCountdown.currentItem;
            ContentItem[] items = suggestionCountdown.mediaItems;
            // The screen is given the next video and the suggestion items even when either is
            // null.
            listener.showSuggestions(nextVideo, items);
        }
        VisibilityControls.VisibilityListener listener = suggestionListener;
        if (listener != null) {
            SuggestionCountdown suggestionCountdown = suggestionsManager;
            // Restart the running countdown from the time that is left.
            if (suggestionCountdown.timer != null) {
                (suggestionCountdown.timer = suggestionCountdown.new SuggestionTimer(suggestionCountdown.remainingMillis, 1000L)).start();
                return;
            }
        }
        // Detaching the screen cancels the countdown. An attached screen without a running timer
        // leaves it alone.
        if (listener == null) {
            suggestionsManager.cancelTimer();
        }
    }

    /**
     * A screen that attaches to a session that has not started yet starts it; otherwise the
     * screen is told the phase the session is in.
     */
    @Override
    public void syncPhase() {
        if (currentItem == PlaybackPhase.INIT) {
            onPlayPause();
            return;
        }
        ControllerActions actions = playbackListener.a;
        if (actions != null) {
            // A screen attaching mid-session is brought up to date through PhaseSyncer.
            new PhaseSyncer(this).accept(actions);
        }
    }

    /**
     * Marker type with no members; notification refreshes cast the held listener to
     * PlaybackServiceImpl.
     */
    public interface StateListener {}

}

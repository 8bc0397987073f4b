/*
 * Starts the cues that a Player reports and picks the handler that plays ad cues. Each cue-list
 * callback ends in startCues, which stores the list, counts the ads and walks the cues in order
 * until one hands control to the host. The ad path runs from resolveCueType, which reads the child
 * type of the first cue PlayableFilter accepts, to getActivePlayer, which maps that phase to the
 * ad tracker, the static timer or the autoplay countdown. Every use of the host casts it to
 * PlaybackPresenter, so the host must be one; started and pendingRefresh gate calls to the host's
 * onPlayPause.
 */
package app.ads.truex;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import app.content.config.ConfigurationManager;
import app.content.config.Player;
import app.config.RemoteConfig;
import app.core.config.cue.LocalCueRunner;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.cue.model.Cue;
import app.cue.model.TimedCue;
import app.network2.ApiRequests;
import app.playback.ads.ControllerActions;
import app.playback.ads.CueLogRunner;
import app.core.ui.playback.CuePackageMapper;
import app.playback.ads.InteractionCallback;
import app.core.ui.playback.InteractionMapper;
import app.playback.ads.PlaybackPhase;
import app.playback.ads.PlaybackPresenter;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;
import com.prinorix.playback.InteractionLayout;
import com.prinorix.video.PlayerView;

import h.a.j0.n_2;
import h.a.k0.d0;
import h.a.k0.e2;
import h.a.k0.q2;
import h.a.t;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;


/**
 * Handles playing a list of cues.
 */
public class CueController implements Player.CueListener {
    public final AutoplayCountdown autoplayCountdown;
    public final AdTimer staticAdTimer;
    public final CueHost host;
    public final Player playbackManager;
    /**
     * Built in the constructor as an ExoAdPlayer; hasTrailingCue depends on that type.
     */
    public final BaseAdTracker adTracker;
    /**
     * Replaced wholesale by startCues; firstUnplayedCue and resolveCueType read it.
     */
    public List<Cue> cues = new ArrayList<>();
    /**
     * Content session used for ad events; reportEvent sends nothing while it is null.
     */
    public ContentItem session = null;
    /**
     * Set by the first onCueReady so that the host is toggled only once.
     */
    public boolean started;
    /**
     * When set, onAllCuesDone clears it and then toggles the host once.
     */
    public boolean pendingRefresh;
    /**
     * Number of ads in the current list, one fewer when the first cue carries a truex ad; see
     * startCues.
     */
    public int adsCount;

    public CueController(Context c, CueHost host, Player pm) {
        this.adsCount = 0;
        this.started = false;
        this.pendingRefresh = false;
        this.host = host;
        this.playbackManager = pm;
        this.adTracker = new ExoAdPlayer(c, pm);
        // Field initializers such as adsCallback and loopCallback run before this constructor
        // body, so the callbacks passed here are already set.
        this.autoplayCountdown = new AutoplayCountdown(this.adsCallback);
        this.staticAdTimer = new AdTimer(this.loopCallback);
    }

    /**
     * Returns the handler for the current ad phase, or null when no phase applies or the phase's
     * ordinal is outside 2 to 5.
     */
    public final PlaybackControl getActivePlayer() {
        PlaybackPhase phase = resolveCueType();
        if (phase == null) {
            return null;
        }
        // Handlers are picked by the phase's declaration order
        switch (phase.ordinal()) {
            case 2:
            case 4:
                return this.adTracker;
            case 3:
                return this.staticAdTimer;
            case 5:
                return this.autoplayCountdown;
            default:
                return null;
        }
    }

    /**
     * Both callbacks only hand their owner back to this controller.
     */
    public AutoplayCountdown.AutoplayCallback adsCallback = new AutoplayCountdown.AutoplayCallback() {
        @Override
        public CueController getPresenter() {
            return CueController.this;
        }
    };
    public AdTimer.Callback loopCallback = new AdTimer.Callback() {
        @Override
        public CueController getPresenter() {
            return CueController.this;
        }
    };
    /**
     * When an ad ends, reports watched_full only if asked to, then toggles the host's playback in
     * either case.
     */
    public BaseAdTracker.Listener trackerListener = new BaseAdTracker.Listener() {
        public void onAdFinished(boolean shouldTrack) {
            if (shouldTrack) {
                CueController.this.reportEvent("watched_full");
            }
            ((PlaybackPresenter) CueController.this.host).onPlayPause();

        }
    };

    /**
     * Maps the child type of the first playable cue to a phase. Returns null for a null or empty
     * list, when no cue is playable, when the child type is null, or for any other string.
     */
    public PlaybackPhase resolveCueType() {
        if (this.cues != null && !this.cues.isEmpty()) {
            Cue cue = this.firstUnplayedCue();
            if (cue != null) {
                String childType = cue.getChildType();
                if (childType != null) {
                    switch (childType) {
                        case "vast":
                            return PlaybackPhase.ADS_VAST;
                        case "static":
                            return PlaybackPhase.ADS_STATIC;
                        case "vid":
                            return PlaybackPhase.ADS_VIDEO;
                        case "poll":
                            return PlaybackPhase.POLL;
                        case "product_offering":
                            return PlaybackPhase.PRODUCT_OFFERING;
                        case "op_vid":
                            return PlaybackPhase.ADS_OP_VIDEO;
                    }
                }
            }
        }

        return null;
    }

    /**
     * The first cue that is not interactive and has iterations left to play.
     */
    public Cue firstUnplayedCue() {

        for (Cue c : this.cues) {
            if (app.content.config.PlayableFilter.INSTANCE.a(c)) {
                return c;
            }
        }
        return null;
    }

    /**
     * True only when the truex setting reads true, the active handler is the ExoAdPlayer, and the
     * first VAST ad of the first cue is a truex ad. getActivePlayer reads this.cues while the VAST
     * check reads the argument, so startCues stores the list first to keep the two in agreement.
     */
    public final boolean hasTrailingCue(List<Cue> cues) {
        if (!ConfigurationManager.getSettingsObservable().f(RemoteConfig::isTruexEnabled).j(false) ) {
            return false;
        } else {
            return this.getActivePlayer() instanceof ExoAdPlayer && this.adTracker != null && !cues.isEmpty() && !cues.get(0).getVastAds().isEmpty() && this.adTracker instanceof ExoAdPlayer && ((ExoAdPlayer) this.adTracker).isTruexAd((VAST) cues.get(0).getVastAds().get(0));
        }
    }

    /**
     * Pauses whichever handler the current phase selects, and does nothing when none does.
     */
    public void pauseActive() {
        PlaybackControl activeHandler = this.getActivePlayer();
        if (activeHandler != null) {
            activeHandler.pause();
        }

    }

    @Override
    public void onCueReady() {
        if (!this.started) {
            ((PlaybackPresenter) this.host).onPlayPause();
            this.started = true;
        }

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onAllCuesDone() {
        Timber.d("onAllCuesCompleted");
        if (this.pendingRefresh) {
            this.pendingRefresh = false;
            ((PlaybackPresenter) this.host).onPlayPause();
        }

    }

    /**
     * Sends an ad event for the first item of the first playable cue, with the active handler's
     * remaining seconds as progress, or 0 when there is no handler. Nothing is sent without that
     * item or a session.
     */
    public void reportEvent(String event) {
        int progress = 0;
        ads.cue.Cue adCue = null;
        if (this.firstUnplayedCue() != null && !this.firstUnplayedCue().getItems().isEmpty()) {
            adCue = (ads.cue.Cue) this.firstUnplayedCue().getItems().get(0);
        }

        PlaybackControl handler = this.getActivePlayer();
        if (handler != null) {
            progress = handler.getRemainingSeconds();
        }

        if (adCue != null && this.session != null) {
            ((ApiRequests) App.instance.appComponent.apiRequests).registerAdEvent(this.session, this.playbackManager.getVast(), "show", event, adCue.getId(), progress);
        }

    }

    /**
     * Visits the cues in order. Product offering and poll cues, and ad cues with a resolved phase,
     * pause the host player if it is playing and switch its phase; these three types end the walk.
     * Interaction, log, loop and reference cues act and move on, and null or other types are
     * skipped.
     */
    public final void startCues(List<Cue> cues) {
        // Stored before hasTrailingCue runs, because that method reads the list through
        // getActivePlayer.
        this.cues = cues;
        boolean canPlay = hasTrailingCue(cues);

        // Example: three cues whose first VAST ad is a truex ad give an adsCount of 2; otherwise
        // the count is 3.
        if (canPlay) {
            adsCount = cues.size() - 1;
        } else {
            adsCount = cues.isEmpty() ? 0 : cues.size();
        }

        for (Cue cue : cues) {
            String cueType = cue.getCueType();
            if (cueType == null) {
                continue;
            }
            switch(cueType) {
                case "product_offering": {
                    Timber.d("Start Cue : Product Offering %s", cue);
                    PlaybackPresenter presenter = (PlaybackPresenter) this.host;
                    Timber.d("onStartProductOffering");
                    if (presenter.playerManager.isPlaying()) {
                        presenter.playerManager.pause();
                    }
                    presenter.updatePlaybackItem(PlaybackPhase.PRODUCT_OFFERING);
                    return;
                }
                case "poll": {
                    Timber.d("Start Cue : Poll %s", cue);
                    PlaybackPresenter presenter = (PlaybackPresenter) this.host;
                    Timber.d("onStartPool");
                    if (presenter.playerManager.isPlaying()) {
                        presenter.playerManager.pause();
                    }
                    presenter.updatePlaybackItem(PlaybackPhase.POLL);
                    return;
                }
                case "user_interaction": {
                    Timber.d("Start Cue : Interaction %s", cue);
                    PlaybackPresenter presenter = (PlaybackPresenter) this.host;
                    Timber.d("onStartInteraction");
                    PlayerView playerView = presenter.playerManager.playerView;
                    if (playerView != null) {
                        // The cue's items go through InteractionMapper into a list. An empty list
                        // hides the overlay, and the layout's items are replaced rather than
                        // appended before it lays them out again.
                        q2 items = e.p.a.a.i_2.z0(cue.getItems());
                        q2 interactions = ((e2) items).D(InteractionMapper.INSTANCE);
                        List interactionItems = (List) ((e2) interactions).f(d0.c());
                        playerView.interactionLayout.setVisibility(interactionItems.isEmpty() ? View.GONE : View.VISIBLE);
                        InteractionLayout layout = playerView.interactionLayout;
                        layout.items.clear();
                        layout.items.addAll(interactionItems);
                        layout.listener = t.h(InteractionCallback.INSTANCE);
                        layout.layoutItems();
                    }
                    break;
                }
                case "ad": {
                    PlaybackPhase phase = resolveCueType();
                    if (phase != null) {
                        PlaybackPresenter presenter = (PlaybackPresenter) this.host;
                        Timber.d("onStartAds");
                        if (presenter.playerManager.isPlaying()) {
                            presenter.playerManager.pause();
                        }
                        presenter.updatePlaybackItem(phase);
                    }
                    // Returns even when no phase resolved, so later cues are not visited.
                    return;
                }
                case "log": {
                    Timber.d("Start Cue: Log %s", cue);
                    PlaybackPresenter presenter = (PlaybackPresenter) this.host;
                    Timber.d("onStartLog");
                    q2 items = e.p.a.a.i_2.z0(cue.getItems());
                    // Only items that CUE_PACKAGE_REQUEST matches are mapped by CuePackageMapper
                    // and passed to CueLogRunner.
                    n_2<ContentItem> packageFilter = item -> ContentType.CUE_PACKAGE_REQUEST.matches(item);
                    q2 packages = ((e2) items).b(packageFilter);
                    q2 mapped = ((e2) packages).D(CuePackageMapper.INSTANCE);
                    ((e2) mapped).a(new CueLogRunner(presenter));
                    break;
                }
                case "loop":
                    Timber.d("Start Cue : Loop %s", (TimedCue) cue);
                    Timber.d("onStartLoop");
                    Timber.d("runLocalCue");
                    // Runs the local cue runner with null; the timed cue itself is only logged.
                    LocalCueRunner.run(null);
                    break;
                case "reference_object": {
                    Timber.d("Start Cue: ReferenceObject %s", cue);
                    PlaybackPresenter presenter = (PlaybackPresenter) this.host;
                    Timber.d("onStartReferenceObject");
                    // Acts only when the presenter's listener holds ControllerActions and the cue
                    // has items, and then hands the first item over as an ad.
                    Object actions = presenter.playbackListener.a;
                    if (actions != null) {
                        ControllerActions controllerActions = (ControllerActions) actions;
                        if (!cue.getItems().isEmpty()) {
                            controllerActions.handleAd((ContentItem) cue.getItems().get(0));
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onStop() {
        ((PlaybackPresenter) this.host).onPlayPause();
    }

    @Override
    public void onCuesChanged(boolean refresh, List<Cue> cues) {
        this.startCues(cues);
    }

    @Override
    public void onCuesAdded(List<Cue> cues) {
        this.startCues(cues);
    }

    @Override
    public void onCuesRemoved(List<Cue> cues) {
        this.startCues(cues);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Cancels each running countdown and zeroes its remaining time and its reference, so a later
     * call finds nothing to cancel. The ad tracker is then stopped whether or not any timer was
     * running.
     */
    public void cancelTimers() {
        AdTimer handler = this.staticAdTimer;
        CountDownTimer timer = handler.countdown;
        if (timer != null) {
            timer.cancel();
            handler.remainingMillis = 0L;
            handler.countdown = null;
        }

        AutoplayCountdown countdown = this.autoplayCountdown;
        timer = countdown.countdown;
        if (timer != null) {
            timer.cancel();
            countdown.remainingMillis = 0L;
            countdown.countdown = null;
        }

        this.adTracker.stop();
    }

    public interface CueHost {
    }

}

package app.content.config;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;

import java.util.ArrayList;
import java.util.List;

import ads.poll.PollBundle;
import app.access.AccessChecker;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.cue.model.Cue;
import app.deeplink.RouteController;
import app.net.request.ApiRequest;
import app.net.request.ParsingCallback;
import app.network.response.AdRollResponse;
import app.network2.ApiRequests;
import app.network2.EventCallbacks;
import timber.log.Timber;

/**
 * The ads of the content being shown: loads its cues, has the screen show the ads due before the
 * content starts, plays the VAST ads of a cue in turn and reports their tracking events.
 */
public class Player implements ContentRepository.Listener {

    /**
     * Matched in onActivityResult; other request codes are ignored there.
     */
    public static final int REQUEST_ADS = 101;

    /**
     * The screen that shows the content and its ads.
     */
    public interface Listener {
        void onStartAllowed();

        void onAdStarted();

        void onExitRequested();

        void onAdClicked(Intent intent);

        void onCuesUpdated(List<Cue> cues);

        void onShowAds(boolean unlocked, List<Cue> cues);

        void onCuesLoaded(List<Cue> cues);

        void onCuesRequested();

        void onLoadAllowed();
    }

    /**
     * The player's cue controller.
     */
    public interface CueListener {
        void onCueReady();

        void onPause();

        void onAllCuesDone();

        void onStop();

        void onCuesChanged(boolean refresh, List<Cue> cues);

        void onCuesAdded(List<Cue> cues);

        void onCuesRemoved(List<Cue> cues);

        void onResume();

        void onNewIntent(Intent intent);
    }

    public final ContentRepository repository = new ContentRepository();
    public Listener listener;
    public CueListener cueListener;
    public String tag;
    public List<Cue> cues = new ArrayList<>();
    public Cue currentCue;
    public int vastIndex;
    public VAST vast;
    public com.google.android.exoplayer2.Player content;
    /**
     * The position checks run on the main looper, where the content player is read.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public final Runnable positionCheck = this::checkPosition;
    public boolean unlocked;

    public Player() {
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Attaches the player's cue controller; with refresh the cues of the content being played are
     * loaded from its start.
     */
    public void attach(CueListener cueListener, boolean refresh) {
        this.cueListener = cueListener;
        if (refresh && cueListener != null) {
            // -1 asks for the cues from the start of the content.
            loadCues(-1L);
        }
    }

    public void setCueController(CueListener cueListener) {
        this.cueListener = cueListener;
    }

    /**
     * Requests the cues of the content being shown, from the given position in milliseconds (-1
     * for the start), and the documents of their VAST ads.
     */
    public void loadCues(long position) {
        ContentItem content = (ContentItem) App.instance.appComponent.getFeatureFlags().currentItemOnce().a;
        ApiRequests api = App.instance.appComponent.authClient;
        // Without current content or a configured client, the screen goes on without ads rather
        // than waiting.
        if (content == null || api == null || !api.isConfigured()) {
            onEmpty();
            return;
        }
        ApiRequest request = api.requestSender.createRequest(api.requestFactory.getRequest("cues"));
        request.params.put("object_id", String.valueOf(content.getPrimaryId()));
        request.params.put("object_type", String.valueOf(content.getTypeLabel()));
        request.params.put("position", String.valueOf(position));
        api.requestSender.enqueue(request, new ParsingCallback<>(AdRollResponse.class, response -> {
            try {
                AdRollResponse rolls = response.getOrThrow();
                // The VAST documents are loaded before the repository takes the cues, so the
                // listener only hears of cues once their ads are loaded. Any failure here falls
                // back to no ads.
                new VastLoader(content, () -> repository.fetch(rolls, this)).load(rolls.getFirstRolls());
            } catch (Exception e) {
                Timber.e(e);
                onEmpty();
            }
        }));
    }

    /**
     * The screen is ready: it requests the content's cues, whose ads due before the content are
     * then shown, or the content starts.
     */
    public void start(Listener listener, boolean unlocked) {
        this.listener = listener;
        // Set before onCuesRequested, because onItems passes this.unlocked on to onShowAds.
        this.unlocked = unlocked;
        listener.onCuesRequested();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADS) {
            new IntentDispatcher(repository, resultCode, data).accept(this);
        }
    }

    /**
     * The VAST ad about to play.
     */
    public void setVast(VAST vast) {
        this.vast = vast;
    }

    /**
     * Follows the content player's position, handing on the mid-roll cues as their time comes.
     */
    public void track(com.google.android.exoplayer2.Player player) {
        // Removed first so there is never more than one check loop; a null player just stops it.
        handler.removeCallbacks(positionCheck);
        content = player;
        if (player != null) {
            handler.postDelayed(positionCheck, 500);
        }
    }

    public final void checkPosition() {
        // With no content the loop ends here without posting again.
        if (content == null) {
            return;
        }
        List<Cue> due = repository.takeDueCues(content.getCurrentPosition());
        if (!due.isEmpty()) {
            // Due mid-rolls are appended to the cues the player holds, then handed on.
            cues.addAll(due);
            if (cueListener != null) {
                cueListener.onCuesAdded(due);
            }
        }
        // Checked every 500 ms, so a cue can start up to half a second after its time.
        handler.postDelayed(positionCheck, 500);
    }

    /**
     * The VAST ad being played, null when none.
     */
    public VAST getVast() {
        // An ad set by setVast wins over the cue's list until onAdEnded clears it.
        if (vast != null) {
            return vast;
        }
        // An index past the cue's last ad gives null, which playNext takes as the end of the cue.
        if (currentCue == null || currentCue.getVastAds() == null || vastIndex >= currentCue.getVastAds().size()) {
            return null;
        }
        return currentCue.getVastAds().get(vastIndex);
    }

    public void fireTrackingUrls(List<String> urls, String event) {
        ApiRequests api = App.instance.appComponent.authClient;
        if (urls == null || api == null) {
            return;
        }
        for (String url : urls) {
            api.sendGeneralRequest(0, url, new EventCallbacks.Listener() {
                @Override
                public void onResult(int includes, String reason, String trackingUrl) {
                    Timber.d("%s tracking not sent: %s", event, reason);
                }

                @Override
                public void onError(int error, String trackingUrl) {
                    Timber.d("%s tracking sent", event);
                }
            });
        }
    }

    public void onAdEnded() {
        // Clearing vast lets getVast fall back to the cue's list at the advanced index. This has
        // to run before playNext.
        vast = null;
        vastIndex++;
    }

    /**
     * Plays the cue's next VAST ad, or ends the cue when it has none left.
     */
    public void playNext() {
        if (getVast() != null) {
            if (cueListener != null) {
                cueListener.onCueReady();
            }
        } else {
            // Reset so the next cue starts from its first ad.
            currentCue = null;
            vastIndex = 0;
            if (cueListener != null) {
                cueListener.onAllCuesDone();
            }
        }
    }

    public void playCue(Cue cue) {
        currentCue = cue;
        // Reset before playNext so the new cue starts at its first ad.
        vastIndex = 0;
        playNext();
    }

    /**
     * The user voted in a poll: the vote is reported and the poll ends.
     */
    public void submitPoll(PollBundle bundle) {
        ApiRequests api = App.instance.appComponent.authClient;
        if (api != null) {
            // Reported before playNext, which may clear the current cue, so the vote names the ad
            // being shown.
            api.registerAdEvent(bundle.getPoll(), getVast(), "poll", "vote", bundle.getPollChoice().getPrimaryId(), 0);
        }
        playNext();
    }

    /**
     * The user may not vote yet: the poll stops and the upgrade screen opens.
     */
    public void promptUpgrade(PollBundle bundle) {
        if (cueListener != null) {
            cueListener.onStop();
        }
        // The poll is stopped before the upgrade screen opens.
        RouteController.routeNav("premium");
    }

    public void release() {
        track(null);
        vast = null;
        repository.clear();
        // A new list rather than clear(), so lists already handed to listeners are not emptied.
        cues = new ArrayList<>();
        currentCue = null;
        vastIndex = 0;
        listener = null;
        cueListener = null;
    }

    @Override
    public void onItems(List<Cue> loaded) {
        // Copied, so mid-rolls appended later by checkPosition do not go into the list passed in.
        cues = new ArrayList<>(loaded);
        if (listener != null) {
            listener.onCuesLoaded(cues);
            onItemsFlagged(unlocked, cues);
        }
        if (cueListener != null) {
            cueListener.onCuesChanged(true, cues);
        }
    }

    @Override
    public void onEmpty() {
        cues = new ArrayList<>();
        // With no cues, the screen may load and start at once, and the cue controller is still
        // told it may go on.
        cancel();
        if (cueListener != null) {
            cueListener.onCueReady();
        }
    }

    @Override
    public void onItemsFlagged(boolean flagged, List<Cue> due) {
        if (listener != null) {
            // The ads are shown before the screen is told an ad started.
            listener.onShowAds(unlocked, due);
            listener.onAdStarted();
        }
    }

    @Override
    public void cancel() {
        if (listener != null) {
            // Loading is allowed before starting.
            listener.onLoadAllowed();
            listener.onStartAllowed();
        }
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onExitRequested();
        }
    }

    /**
     * The video plays in the full-screen player: a landscape video outside the showcase player.
     */
    public static boolean supportsFullScreen(Video video) {
        // Strictly wider than tall: 16:9 (about 1.78) qualifies, a square video (1.0) does not.
        return video != null && !video.isUsingShowcasePlayer() && video.getAspectRatio() > 1f;
    }

    public static boolean canPlay(Video video) {
        return supportsFullScreen(video);
    }

    /**
     * The cues the player holds.
     */
    public h.a.k0.q2<Cue> products() {
        return e.p.a.a.i_2.z0(cues);
    }

    /**
     * Shows the play button for a video, dimmed when the user may not play it; with enable set it
     * also takes clicks only then.
     */
    public static void bindPlayButton(Video video, ImageView button, boolean dimLocked, boolean enable) {
        if (button == null) {
            return;
        }
        button.setVisibility(video != null ? View.VISIBLE : View.GONE);
        boolean playable = video != null && AccessChecker.hasAccess(video);
        // Dimmed to half only when dimLocked is set and the user may not play the video.
        button.setAlpha(dimLocked && !playable ? 0.5f : 1f);
        if (enable) {
            // Without enable the button's enabled state is left as it was.
            button.setEnabled(playable);
        }
    }

    /**
     * Shows the play button unless the item already plays in an attached session.
     */
    public static void setupPlayButton(ContentItem item, View button, boolean attached, boolean enable) {
        if (button == null) {
            return;
        }
        // Hidden when the item already plays in an attached session, or when there is no item.
        button.setVisibility(item != null && !attached ? View.VISIBLE : View.GONE);
        if (enable) {
            button.setEnabled(item != null);
        }
    }
}

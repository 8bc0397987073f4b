/*
 * Wraps a TruexAdRenderer and turns its events into playback changes on an ExoAdPlayer. The
 * constructor builds the renderer and registers a listener for each of ten renderer events; those
 * listeners set the adFree, optedIn and cancelled flags and call closeAd. closeAd either applies
 * ResetAction after a flagged cancel, or clears the player's truexActive flag, shows its view and
 * applies PauseStateAction and an OverlayVisibilityHandler; either way it then drops the callback.
 * The callback has to be set before an event arrives for closeAd to reach the player.
 */
package app.ads.truex2;

import android.content.Context;

import android.view.View;
import app.ads.truex.ActionListener;
import app.ads.truex.ExoAdPlayer;
import app.ads.truex.OverlayVisibilityHandler;
import app.ads.truex.PauseStateAction;
import app.ads.truex.ResetAction;
import app.ads.truex.StateListener;

import timber.log.Timber;
import truex.renderer.core.AdEvent;
import truex.renderer.core.AdEventSource;
import truex.renderer.core.TruexAdRenderer;

import h.a.t;

public class TrueXAdController implements StateListener {

    /**
     * One listener serves both USER_CANCEL and USER_CANCEL_STREAM, so the two events act the same.
     */
    public AdEventSource.Listener userCancelListener;
    public TruexAdRenderer player;
    public boolean cancelled = false;
    /**
     * Must be an ExoAdPlayer when set, since closeAd casts it; each closeAd call sets it back to
     * null.
     */
    public ActionListener callback;
    public AdEventSource.Listener adCompletedListener;
    public AdEventSource.Listener adErrorListener;
    public AdEventSource.Listener noAdsListener;
    public AdEventSource.Listener adFreeListener;
    public AdEventSource.Listener optInListener;
    public boolean adFree = false;
    /**
     * Set by OptInListener and cleared only by UserCancelListener; closeAd leaves it as it is.
     */
    public boolean optedIn = false;
    public boolean started = false;
    public boolean completed = false;

    public TrueXAdController(Context context) {
        AdStartedListener adStartedListener = AdStartedListener.INSTANCE;
        adCompletedListener = new AdCompletedListener(this);
        adErrorListener = new AdErrorListener(this);
        noAdsListener = new NoAdsListener(this);
        adFreeListener = new AdFreeListener(this);
        userCancelListener = new UserCancelListener(this);
        SkipCardShownListener skipCardShownListener = SkipCardShownListener.INSTANCE;
        optInListener = new OptInListener(this);
        OptOutListener optOutListener = OptOutListener.INSTANCE;
        Timber.i("initialized");
        player = new TruexAdRenderer(context);
        player.addListener(AdEvent.AD_STARTED, adStartedListener);
        player.addListener(AdEvent.AD_COMPLETED, adCompletedListener);
        player.addListener(AdEvent.AD_ERROR, adErrorListener);
        player.addListener(AdEvent.NO_ADS_AVAILABLE, noAdsListener);
        player.addListener(AdEvent.AD_FREE_POD, adFreeListener);
        player.addListener(AdEvent.USER_CANCEL, userCancelListener);
        player.addListener(AdEvent.USER_CANCEL_STREAM, userCancelListener);
        player.addListener(AdEvent.SKIP_CARD_SHOWN, skipCardShownListener);
        player.addListener(AdEvent.OPT_IN, optInListener);
        player.addListener(AdEvent.OPT_OUT, optOutListener);
    }

    public final void closeAd() {

        // A cancelled close skips the view and overlay steps and only applies ResetAction; the
        // flag is cleared so the next close takes the normal path.
        if (cancelled) {
            Timber.d("Truex_ad Canceled");
            if (callback != null) {
                t state = ((ExoAdPlayer) callback).listener;
                Object value = state.a;
                if (value != null) {
                    ResetAction.INSTANCE.accept(value);
                }
            }
            cancelled = false;
        } else {
            if (callback != null) {
                // Read before adFree is reset below: after an AD_FREE_POD event the overlay
                // handler is built with false.
                boolean notAdFree = !adFree;
                ExoAdPlayer adPlayer = (ExoAdPlayer) callback;
                adPlayer.truexActive = false;
                // The player view shows again once the ad is gone.
                adPlayer.playerView.setVisibility(View.VISIBLE);
                Object value = adPlayer.listener.a;
                if (value != null) {
                    PauseStateAction.INSTANCE.accept(value);
                }
                OverlayVisibilityHandler handler = new OverlayVisibilityHandler(notAdFree);
                Object current = adPlayer.listener.a;
                if (current != null) {
                    handler.accept(current);
                }
            }
            adFree = false;
        }
        callback = null;

    }

}

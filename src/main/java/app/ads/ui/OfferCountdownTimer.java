/*
 * Countdown for the offering's free-to-play window: each tick shows the remaining whole seconds in
 * the fragment, and the end refreshes free-trial state, releases the session's player manager and
 * reruns the fragment's session work.
 */
package app.ads.ui;

import android.os.CountDownTimer;

import app.core.ui.player.PlayerBase;
import app.share.DimensionUtils;
import app.state.FreeTrialState;

import h.a.Optional;

import java.util.concurrent.TimeUnit;

public class OfferCountdownTimer extends CountDownTimer {
    public final ProductOfferingFragment fragment;

    @Override
    public void onFinish() {
        // The offline message shows only while the fragment is resumed; the remaining steps run
        // regardless, also when onOfferExpired calls this directly.
        if (this.fragment.isResumed()) {
            DimensionUtils.showOfflineMessage(this.fragment.getContext());
        }
        FreeTrialState.INSTANCE.refreshAsync();
        PlayerReleaser cuePlayerService = PlayerReleaser.INSTANCE;
        Optional<?> map = this.fragment.getSessionOptional().map(PlayerBase::getManager);
        if (map.isPresent()) {
            cuePlayerService.accept(map.get());
        }
        this.fragment.runWithSession();
    }

    public OfferCountdownTimer(ProductOfferingFragment fragment2, long j, long j2) {
        super(j, j2);
        this.fragment = fragment2;
    }

    @Override
    public void onTick(long j) {
        // Milliseconds are truncated to seconds, e.g. 90500 ms shows as 90.
        this.fragment.updateFeaturedCountdown(TimeUnit.MILLISECONDS.toSeconds(j));
    }
}

/*
 * Takes a playback controls object and sets the owning ads video fragment's playback listener on
 * it; an argument of any other type fails the cast.
 */
package app.ads.ui;

import h.a.j0.d_2;

import app.core.ui.player.PlaybackControls;

public final class ValueForwarder implements d_2 {
    public final AdsVideoFragment owner;

    public ValueForwarder(
            AdsVideoFragment adsVideoFragment) {
        this.owner = adsVideoFragment;
    }

    @Override
    public final void accept(Object obj) {
        AdsVideoFragment fragment = this.owner;
        ((PlaybackControls) obj).setListener(fragment.playbackListener);
    }
}

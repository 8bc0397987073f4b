/*
 * Gives the playback controls the ad fragment's content view as their ads player view, then makes
 * that view visible.
 */
package app.ads.ui;

import android.view.View;

import app.core.ui.player.PlaybackControls;

import h.a.j0.d_2;

public final class ShowContentConsumer implements d_2 {
    public ShowContentConsumer(BaseAdFragment host) {
        this.host = host;
    }

    @Override
    public final void accept(Object item) {
        BaseAdFragment fragment = this.host;
        ((PlaybackControls) item).setAdsPlayerView(fragment.contentView);
        // The view is made visible only after it is handed to the controls.
        fragment.contentView.setVisibility(View.VISIBLE);
    }

    public final BaseAdFragment host;
}

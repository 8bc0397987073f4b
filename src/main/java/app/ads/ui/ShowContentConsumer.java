package app.ads.ui;

import android.view.View;

import app.core.playback.controls.ControlsBase;

import h.a.j0.d_2;

/**
 * Attaches the received controls to the host's controls view, then shows that view.
 */
public final class ShowContentConsumer implements d_2 {
    public ShowContentConsumer(PlayerControlsFragment host) {
        this.host = host;
    }

    @Override
    public final void accept(Object item) {
        PlayerControlsFragment fragment = this.host;
        ((ControlsBase) item).attachTo(fragment.controlsView);
        fragment.controlsView.setVisibility(View.VISIBLE);
    }

    public final PlayerControlsFragment host;
}

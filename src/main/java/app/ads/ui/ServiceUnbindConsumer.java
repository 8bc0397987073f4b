/*
 * Tears down playback for the prompt fragment by releasing the given PlaybackControls and then
 * unbinding the fragment's playback service connection.
 */
package app.ads.ui;

import app.core.ui.player.PlaybackControls;

import h.a.j0.d_2;

import java.util.Objects;

public final class ServiceUnbindConsumer implements d_2 {
    public ServiceUnbindConsumer(PromptFragment host) {
        this.host = host;
    }

    @Override
    public final void accept(final Object value) {
        final PromptFragment fragment = this.host;
        final PlaybackControls controls = (PlaybackControls) value;
        Objects.requireNonNull(fragment);
        controls.release();
        // requireActivity throws IllegalStateException when the fragment is detached, and by then
        // the controls are already released.
        fragment.requireActivity().unbindService(fragment.playbackConnection);
    }

    public final PromptFragment host;
}

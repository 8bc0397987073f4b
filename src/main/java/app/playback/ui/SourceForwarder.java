/*
 * Consumer that holds one CuePackageInteraction and delivers it to each accepted listener. The
 * item is cast to InteractionLayout.SelectionListener and then to InteractionCallback, so it must
 * implement both or a ClassCastException is thrown.
 */
package app.playback.ui;

import app.cue.model.CuePackageInteraction;
import app.playback.ads.InteractionCallback;

import com.prinorix.playback.InteractionLayout;

import h.a.j0.d_2;

public final class SourceForwarder implements d_2 {
    public SourceForwarder(CuePackageInteraction source) {
        this.source = source;
    }

    @Override
    public final void accept(final Object item) {
        final CuePackageInteraction interaction = source;
        final InteractionLayout.SelectionListener listener = (InteractionLayout.SelectionListener) item;
        ((InteractionCallback) listener).onInteraction(interaction);
    }

    public final CuePackageInteraction source;
}

/*
 * Reacts to the shared view model's selected section: when the section is non-null and the
 * free-trial state applies to it, posts MetadataSetupRunnable to the header view.
 */
package app.playback.pager;

import androidx.lifecycle.Observer;

import app.config.Section2;
import app.state.FreeTrialState;

import java.util.Objects;

public final class PlayerReadyObserver implements Observer { // observer
    public final VideoHeaderFragment fragment;

    @Override
    public final void onChanged(Object value) {
        VideoHeaderFragment fragment = this.fragment;
        Section2 section = (Section2) value;
        Objects.requireNonNull(fragment);
        if (section != null && FreeTrialState.INSTANCE.appliesTo(section.getSection())) {
            // Posting defers setup until the view's queue runs it; requireView throws
            // IllegalStateException if the fragment has no view at this point.
            fragment.requireView().post(new MetadataSetupRunnable(fragment));
        }
    }

    public PlayerReadyObserver(VideoHeaderFragment fragment) {
        this.fragment = fragment;
    }

}

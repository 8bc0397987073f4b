package app.playback.pager;

import d.q.r;

import app.config.Section;
import app.state.FreeTrialState;

import java.util.Objects;

/**
 * Starts the metadata binding only for sections where the free-trial state applies.
 */
public final class PlayerReadyObserver implements r { // observer
    public final VideoHeaderFragment fragment;

    @Override
    public final void a(Object value) {
        VideoHeaderFragment fragment = this.fragment;
        Section section = (Section) value;
        Objects.requireNonNull(fragment);
        if (section != null && FreeTrialState.INSTANCE.appliesTo(section.getSection())) {
            // Posted instead of run directly so the binding runs after layout; requireView throws
            // if the view is gone.
            fragment.requireView().post(new MetadataSetupRunnable(fragment));
        }
    }

    public PlayerReadyObserver(VideoHeaderFragment fragment) {
        this.fragment = fragment;
    }

}

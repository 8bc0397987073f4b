/*
 * Posted by PlayerReadyObserver. It stores the single-session player's period state in the
 * fragment and, if there is one, registers MetadataBinder on it and MetadataObserver on the
 * current item data.
 */
package app.playback.pager;

import com.prinorix.app.App;

import app.state.PeriodState;

import java.util.Objects;

public final class MetadataSetupRunnable implements Runnable {
    public final VideoHeaderFragment fragment;

    public final void run() {
        VideoHeaderFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        fragment.playerItem = (PeriodState) App.instance.appComponent.getPlaybackController().getSingleSessionPlayer().j(null);
        if (fragment.playerItem != null) {
            // Both observers use the view lifecycle owner, so the fragment's view must exist when
            // this runs, or getViewLifecycleOwner throws.
            fragment.playerItem.observe(fragment.getViewLifecycleOwner(), new MetadataBinder(fragment));
            App.instance.appComponent.getContentState().getCurrentItemData().observe(fragment.getViewLifecycleOwner(), new MetadataObserver(fragment));
        }
    }

    public MetadataSetupRunnable(VideoHeaderFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Drives the activity's video header fragment from the linear player state. On ordinal 0 it
 * resumes, but only when a header fragment exists and the free-trial state tags the current
 * section. In that case it reopens the view model's current video if the header is stopped, and
 * calls resume otherwise. Ordinal 1 pauses the header, and any other state does nothing.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import app.playback2.LinearVideoViewModel;

import app.playback.pager.SubscriptionFragment;

import app.content.model.Video;

import app.state.FreeTrialState;
import timber.log.Timber;


/**
 * Handles linear player state changes: pauses the header player, or on resume
 * reopens the current video when the player is stopped and resumes it otherwise.
 */
public final class LinearStateObserver implements androidx.lifecycle.Observer {
    public final CODESMainActivity activity;

    public LinearStateObserver(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        CODESMainActivity host = activity;
        LinearVideoViewModel.PlaybackState2 state = (LinearVideoViewModel.PlaybackState2) value;
        Timber.d("LinearVideo State %s", state);
        // Branching on the ordinal ties this code to the declaration order of PlaybackState2, so
        // reordering its constants changes which branch runs.
        int ordinal = state.ordinal();
        if (ordinal == 0) {
            Timber.d("resumeLinearPlayer");
            // With no current section, null is passed to hasTag.
            if (host.videoHeaderFragment != null
                    && FreeTrialState.INSTANCE.hasTag(host.currentSection != null ? host.currentSection.getSection() : null)) {
                if (host.videoHeaderFragment.playbackState == SubscriptionFragment.PlaybackState.STOPPED) {
                    Video currentVideo = host.videoViewModel.currentVideo.getValue();
                    // A stopped header with no current video stays stopped.
                    if (currentVideo != null) host.openVideo(currentVideo);
                } else {
                    host.videoHeaderFragment.resume();
                }
            }
        } else if (ordinal == 1) {
            if (host.videoHeaderFragment != null) host.videoHeaderFragment.pause();
        }
    }
}

/*
 * Consumer bound to one toggle button and an autoResume flag, applied to the player's controls;
 * the flag and the current playing state choose the branch, and each branch reports the change to
 * the viewability tracker's media events when they exist.
 */
package app.ads.ui;

import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.core.ui.player.PlaybackControls;
import app.analytics2.ViewabilityTracker;

import h.a.j0.Consumer;

import java.util.Objects;
import timber.log.Timber;

/**
 * Updates a play/pause toggle and controls: either resets and plays, sending the media resume
 * event, or releases the player, sending the media pause event.
 */
public final class PlaybackToggleConsumer implements Consumer {
    public final boolean autoResume;
    public final CompoundButton toggleButton;

    @Override
    public final void accept(Object obj) {
        boolean z = this.autoResume;
        CompoundButton finalToggle = this.toggleButton;
        PlaybackControls pw = (PlaybackControls) obj;
        int i = AdsVideoFragment.INITIAL_STATE;
        // With autoResume false the resume branch always runs; only when autoResume is true and
        // the controls are playing does it fall through to pause.
        if (!z || !pw.isPlaying()) {
            finalToggle.setBackgroundResource(R.drawable.pause_button);
            pw.resumeAds();
            ViewabilityTracker playerService = App.instance.appComponent.getPlayerService();
            // A missing player service throws NullPointerException here rather than skipping the
            // event.
            Objects.requireNonNull(playerService);
            try {
                // A null mediaEvents skips the event and the log line; an IllegalStateException
                // from the tracker is swallowed, so the button and player change still stand.
                e.k.a.a.a.d.m.b mediaEvents = playerService.mediaEvents;
                if (mediaEvents != null) {
                    mediaEvents.d();
                    Object[] objArr = new Object[0];
                    Timber.d("Resume", objArr);
                }
            } catch (IllegalStateException e) {
                // ignored
            }
            // Returning keeps the resume branch from running into the pause code below.
            return;
        }
        finalToggle.setBackgroundResource(R.drawable.play_button);
        pw.release();
        ViewabilityTracker playerService = App.instance.appComponent.getPlayerService();
        Objects.requireNonNull(playerService);
        try {
            // Same handling as the resume branch: null events are skipped and an
            // IllegalStateException is swallowed after the player is released.
            e.k.a.a.a.d.m.b mediaEvents = playerService.mediaEvents;
            if (mediaEvents != null) {
                mediaEvents.a();
                Object[] objArr = new Object[0];
                Timber.d("Pause", objArr);
            }
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    public PlaybackToggleConsumer(boolean z, CompoundButton compoundButton) {
        this.autoResume = z;
        this.toggleButton = compoundButton;
    }
}

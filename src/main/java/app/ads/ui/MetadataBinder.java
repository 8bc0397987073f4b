/*
 * Fills the matchup prompt from the controls' current cue and then makes sure playback runs. Team
 * names and logo URLs are read from the first cue item. Empty values leave the existing text or
 * image in place. Nothing happens when the controls have no cue.
 */
package app.ads.ui;

import android.text.TextUtils;

import com.rcs.socialclub.tv.R;

import app.core.ui.player.PlaybackControls;
import app.cue.model.Cue;
import app.tv.model.cue.game.Game;

import h.a.j0.d_2;

public final class MetadataBinder implements d_2 {

    public final PromptBinding binding;

    public MetadataBinder(PromptBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void accept(Object obj) {
        PlaybackControls controls = (PlaybackControls) obj;
        Cue cue = controls.getCue();
        if (cue != null) {
            // The first cue item must exist and be a Game, or this throws.
            String homeName = ((Game) cue.getItems().get(0)).getHomeTeam().getDetails().getName();
            if (!TextUtils.isEmpty(homeName)) {
                binding.homeNameView.setText(homeName);
            }
            String visitorName = ((Game) cue.getItems().get(0)).getVisitorTeam().getDetails().getName();
            if (!TextUtils.isEmpty(visitorName)) {
                binding.visitorNameView.setText(visitorName);
            }
            String homeLogo = ((Game) cue.getItems().get(0)).getHomeTeam().getDetails().getLogoUrl();
            if (!TextUtils.isEmpty(homeLogo)) {
                // The placeholder drawable is passed along with the URL.
                binding.imageLoader.loadPlaceholder(homeLogo, binding.homeLogoView, R.drawable.avatar_placeholder);
            }
            String visitorLogo = ((Game) cue.getItems().get(0)).getVisitorTeam().getDetails().getLogoUrl();
            if (!TextUtils.isEmpty(visitorLogo)) {
                binding.imageLoader.loadPlaceholder(visitorLogo, binding.visitorLogoView, R.drawable.avatar_placeholder);
            }
            // A paused player is toggled to play, while one already playing only gets syncPhase.
            if (!controls.isPlaying()) {
                controls.onPlayPause();
            } else {
                controls.syncPhase();
            }
        }
    }
}

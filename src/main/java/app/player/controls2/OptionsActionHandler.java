/*
 * Turns a chosen labeled option into a player action. onItem drops items with no value, reads the
 * controls listener from the player view's controller, and onAction dispatches on the item's value
 * as a string. Next and previous go to the listener cast to VideoHelper. Track selection opens the
 * menu matching the controller's concrete class. Favorites actions first check login and the
 * episode's current favorite state. Captions, favorites and cancel then call onAttach on the
 * controller, catch up and restart call onDetach, and next and previous touch neither.
 */
package app.player.controls2;

import com.prinorix.app.App;
import com.prinorix.video.PlayerView;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.share.ItemCallback;
import app.share.LabeledItem;
import app.player.controls.PlayerFrame;
import app.player.controls.PlaybackControlView;
import app.player.controls.PlaybackControlView2;
import app.playback.ads.VideoHelper;
import timber.log.Timber;


public final class OptionsActionHandler implements ItemCallback {
    public final PlayerView playerView;

    public OptionsActionHandler(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onItem(LabeledItem item) {
        // A non-null value must be a String, because onAction casts it before switching.
        if (item == null || item.value == null) {
            return;
        }
        // The listener may be null; the next and previous branches check it before the VideoHelper
        // cast.
        PlayerFrame.ControlsListener listener = playerView.controller.getPlaybackControlsListener();
        onAction((String) item.value, listener);
    }

    private void onAction(String action, PlayerFrame.ControlsListener listener) {
        // An action string that matches no case does nothing, not even onAttach.
        switch (action) {
            case "next":
                if (listener != null) {
                    ((VideoHelper) listener).playNext();
                }
                break;
            case "previous":
                if (listener != null) {
                    ((VideoHelper) listener).playPrevious();
                }
                break;
            case "captions_and_audio":
                // If the controller is neither control view class, no menu opens but onAttach
                // still runs.
                if (playerView.controller instanceof PlaybackControlView) {
                    ((PlaybackControlView) playerView.controller).showTrackSelection();
                } else if (playerView.controller instanceof PlaybackControlView2) {
                    ((PlaybackControlView2) playerView.controller).showTrackMenu();
                }
                playerView.controller.onAttach();
                break;
            case "catch_up":
            case "restart_video":
                playerView.controller.onDetach();
                break;
            case "add_to_favorites":
                // The add is skipped when the login check fails or the episode is already a
                // favorite, so a repeated selection does not log or add again.
                if (playerView.checkFavoriteLogin()) {
                    if (!playerView.episode.isFavorite()) {
                        ((Analytics) App.instance.appComponent.analytics()).logUserState(R.string.event_selected_add_favorite);
                        App.instance.appComponent.favorites.addFavorite(playerView.episode);
                    }
                }
                playerView.controller.onAttach();
                break;
            case "remove_from_favorites":
                if (playerView.checkFavoriteLogin()) {
                    // Removal is keyed by the episode's primary id and happens only while the
                    // episode is currently a favorite.
                    if (playerView.episode.isFavorite()) {
                        ((Analytics) App.instance.appComponent.analytics()).logUserState(R.string.event_selected_remove_favorite);
                        App.instance.appComponent.favorites.deleteFavorite(playerView.episode.getPrimaryId());
                    }
                }
                playerView.controller.onAttach();
                break;
            case "cancel":
                playerView.controller.onAttach();
                Timber.d("Options cancelled");
                break;
        }
    }

}

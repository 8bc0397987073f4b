/*
 * Runnable that calls startAutoHide on the rating view given at construction each time it runs.
 */
package app.player.controls2;

import com.prinorix.video.PlayerRatingView;

public final class RatingHideTask implements Runnable {
    public final PlayerRatingView view;

    public RatingHideTask(PlayerRatingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startAutoHide();
    }
}

/*
 * Counts down, writing the remaining milliseconds into the static PlayerRatingView.hideDelayMs on
 * every tick. On finish it fades the view out, resets hideDelayMs to 5,000 and clears the free
 * trial state's active flag.
 */
package app.player.controls2;

import android.os.CountDownTimer;

import com.prinorix.video.PlayerRatingView;

import app.state.FreeTrialState;

public class RatingTimer extends CountDownTimer {

    public final PlayerRatingView view;

    public RatingTimer(PlayerRatingView view, long duration, long interval) {
        super(duration, interval);
        this.view = view;
    }

    @Override
    public void onFinish() {
        view.fadeOut();
        PlayerRatingView.hideDelayMs = 5_000L;
        FreeTrialState.INSTANCE.active = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        PlayerRatingView.hideDelayMs = millisUntilFinished;
    }

}

/*
 * Shows a ValueAnimator's current value as percentage text in a TextView on each animation frame,
 * by appending a percent sign to the value's string form.
 */
package app.share;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class AnimatedPercentUpdater implements ValueAnimator.AnimatorUpdateListener {
  public final TextView view;

  public AnimatedPercentUpdater(TextView view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // An animated value of 42 shows as "42%"; a float animator would show a value such as "42.5%".
    view.setText(valueAnimator.getAnimatedValue().toString() + "%");
  }
}

/*
 * Writes each frame's animated value into a TextView through a format string fixed at
 * construction.
 */
package app.share;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class FormatAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
  public final TextView view;
  public final String format;

  public FormatAnimationUpdater(TextView view, String format) {
    this.view = view;
    this.format = format;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // This cast needs the animator to produce Integer values, as an int animator does; a Float
    // value throws ClassCastException.
    int textValue = (int) valueAnimator.getAnimatedValue();
    // With format "%d pts" and animated value 7, the view shows "7 pts".
    String updatedText = String.format(format, textValue);
    view.setText(updatedText);
  }
}

/*
 * Animator listener that writes each Integer animated value into the view's layout height and
 * requests layout, so the view resizes frame by frame.
 */
package app.feed.holders;

import android.animation.ValueAnimator;
import android.view.View;

public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public HeightUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.view;
        view.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
        view.requestLayout();
    }
}

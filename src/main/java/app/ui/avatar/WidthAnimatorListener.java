/*
 * Animator listener that writes each frame's animated value into the view's layout width.
 */
package app.ui.avatar;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class WidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
      public WidthAnimatorListener(View view) {
         this.view = view;
      }

      @Override
      public final void onAnimationUpdate(ValueAnimator it) {
         ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
         // The animated value is cast to Integer, so the animator must produce ints; a float
         // animator throws ClassCastException here.
         layoutParams.width = (Integer) it.getAnimatedValue();
         // Setting the params again makes the view request a new layout; changing the width field
         // alone would not update it.
         this.view.setLayoutParams(layoutParams);
      }
      
      public final View view;
   }

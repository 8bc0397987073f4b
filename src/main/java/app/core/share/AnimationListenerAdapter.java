package app.core.share;

import android.view.animation.Animation;

/**
 * An {@link Animation.AnimationListener} whose callbacks do nothing, for listeners that need only
 * some of them.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    /**
     * Abstract with nothing abstract, so it is used only through a subclass overriding what it
     * needs.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

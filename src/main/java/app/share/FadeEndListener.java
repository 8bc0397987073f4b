package app.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs the end handler, when one is given, once a fade animation ends.
 */
public final class FadeEndListener extends AnimatorListenerAdapter {
    public final Runnable endHandler;

    public FadeEndListener(Runnable endHandler) {
        this.endHandler = endHandler;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null handler does nothing. onAnimationEnd also follows a cancel, so the handler runs
        // then too.
        if (endHandler != null) {
            endHandler.run();
        }
    }
}

/*
 * Waits for the banner animation it listens to to end, then posts a ContentRefreshRunnable for the
 * fragment to the main looper, to run 1.5 seconds later.
 */
package app.ads.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

public class BannerAnimationListener extends AnimatorListenerAdapter {
    public final PollFragment fragment;

    public BannerAnimationListener(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        new Handler(Looper.getMainLooper()).postDelayed(new ContentRefreshRunnable(this), 1500L);
    }

}

/*
 * Runnable that starts the given smooth scroller on the given layout manager. An
 * IllegalArgumentException thrown while starting the scroll is caught and logged instead of
 * reaching whoever runs the task.
 */
package app.form;

import androidx.recyclerview.widget.RecyclerView;
import timber.log.Timber;


public final class TargetRetryRunnable implements Runnable {
    public final RecyclerView.LayoutManager adapter;
    public final androidx.recyclerview.widget.LinearSmoothScroller target;

    public TargetRetryRunnable(RecyclerView.LayoutManager adapter, androidx.recyclerview.widget.LinearSmoothScroller target) {
        this.adapter = adapter;
        this.target = target;
    }

    @Override public final void run() {
        RecyclerView.LayoutManager adapter = this.adapter;
        androidx.recyclerview.widget.LinearSmoothScroller target = this.target;
        try {
            adapter.startSmoothScroll(target);
        } catch (IllegalArgumentException e) {
            Timber.e("TvProfileFragment Invalid Target");
        }
    }
}

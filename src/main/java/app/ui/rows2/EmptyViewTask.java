/*
 * Timer task whose run, on the timer's own thread, posts ShowEmptyViewRunnable to the UI thread,
 * only while the fragment has an empty view and an attached activity.
 */
package app.ui.rows2;

import java.util.TimerTask;

public class EmptyViewTask extends TimerTask {
    public final SearchFragment fragment;

    public EmptyViewTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.emptyView != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShowEmptyViewRunnable(fragment));
        }
    }
}

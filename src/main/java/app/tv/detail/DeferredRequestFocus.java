/*
 * Runnable posted by updateSelection that starts the fragment's smooth scroller on its layout
 * manager, and logs an IllegalArgumentException from startSmoothScroll instead of rethrowing it.
 */
package app.tv.detail;

import timber.log.Timber;

public class DeferredRequestFocus implements Runnable {
    public final BaseFocusFragment fragment;

    public DeferredRequestFocus(BaseFocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.layoutManager.startSmoothScroll(fragment.presenter);
        } catch (IllegalArgumentException e) {
            Timber.e(e);
        }
    }
}

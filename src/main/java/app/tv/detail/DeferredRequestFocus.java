package app.tv.detail;

/**
 * Runs posted to the RecyclerView; an IllegalArgumentException from the layout manager is logged
 * instead of thrown.
 */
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
            o.a.a.d.c(e);
        }
    }
}

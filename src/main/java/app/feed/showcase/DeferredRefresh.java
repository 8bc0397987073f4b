package app.feed.showcase;

/**
 * Re-initializes the video fragments at the fragment's current position.
 */
public final class DeferredRefresh implements Runnable {

    public final ShowcaseVideoFragment fragment;

    public DeferredRefresh(final ShowcaseVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Uses the position at run time, not when this was created.
        fragment.initVideoFragments(fragment.currentPosition);
    }

}

package app.ads.ui;

import h.a.j0.d_2;

/**
 * The playback session is ready: the offering of its current cue is bound onto the screen.
 */
public final class ContentUpdateConsumer implements d_2 {
    public final ProductOfferingFragment fragment;

    public ContentUpdateConsumer(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        ProductOfferingFragment fragment = this.fragment;
        // The value passed in is not read; the fragment's cue is bound only when it is a product
        // offering.
        Object offering = fragment.observeCue().a(CueProductOfferingFilter.INSTANCE).a;
        if (offering != null) {
            new PollContentBinder(fragment).accept(offering);
        }
    }
}

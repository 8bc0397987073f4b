package app.ads.ui;

import app.cue.model.CueProductOffering;

import h.a.j0.d_2;

/**
 * The offering handed to the screen in its arguments is bound onto the screen.
 */
public final class CueAvailableConsumer implements d_2 {
    public final ProductOfferingFragment fragment;

    public CueAvailableConsumer(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        // Anything other than a CueProductOffering, null included, is ignored.
        if (value instanceof CueProductOffering) {
            new PollContentBinder(fragment).accept(value);
        }
    }
}

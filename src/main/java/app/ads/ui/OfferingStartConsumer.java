/*
 * Passes the value to a new PollContentBinder for the fragment when it is a product offering. Any
 * other value, null included, is ignored.
 */
package app.ads.ui;

import app.cue.model.CueProductOffering;

import h.a.j0.d_2;

/**
 * Starts the offering with the screen's current content.
 */
public final class OfferingStartConsumer implements d_2 {
    public final ProductOfferingFragment fragment;

    public OfferingStartConsumer(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        if (value instanceof CueProductOffering) {
            new PollContentBinder(fragment).accept(value);
        }
    }
}

/*
 * Keeps only a cue that is a product offering, as ContentUpdateConsumer does before binding it. A
 * null value is rejected.
 */
package app.ads.ui;

import app.cue.model.CueProductOffering;

/**
 * Passes product offerings.
 */
public final class CueProductOfferingFilter implements h.a.j0.n_2<Object> {
    public static final CueProductOfferingFilter INSTANCE = new CueProductOfferingFilter();

    @Override
    public boolean a(Object value) {
        return value instanceof CueProductOffering;
    }
}

/*
 * Ignores the value it receives and reads the fragment's cue through observeCue() at call time.
 * That cue goes to a new OfferingStartConsumer only when the observed value is non-null.
 */
package app.ads.ui;

import h.a.j0.d_2;
import h.a.t;

public final class SessionStartConsumer implements d_2 {
    public final ProductOfferingFragment fragment;

    public SessionStartConsumer(ProductOfferingFragment productOfferingFragment) {
        this.fragment = productOfferingFragment;
    }

    @Override // h.a.j0.d_2
    public final void accept(Object obj) {
        ProductOfferingFragment productOfferingFragment = this.fragment;
        t contentOptional = productOfferingFragment.observeCue();
        d_2 offeringStartConsumer = new OfferingStartConsumer(productOfferingFragment);
        Object obj2 = contentOptional.a;
        if (obj2 != null) {
            offeringStartConsumer.accept(obj2);
        }
    }
}

package app.state;

import app.cue.model.CueProduct;

/**
 * With the flag set (a premium user), the default product is left out.
 */
public final class ExcludeFlagFilter implements h.a.j0.n_2 {
    public final boolean exclude;

    public ExcludeFlagFilter(boolean exclude) {
        this.exclude = exclude;
    }

    @Override
    public boolean a(Object o) {
        // Returns false only for the default product while the flag is set. The object must be a
        // CueProduct, or the cast throws.
        return !(exclude && ((CueProduct) o).isDefault());
    }
}

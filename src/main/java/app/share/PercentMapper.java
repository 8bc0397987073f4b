/*
 * Turns a fraction into a truncated whole percent; for example, 0.456 becomes 45.
 */
package app.share;

import h.a.j0.g_2;

public final class PercentMapper implements g_2 {
    public static final PercentMapper instance = new PercentMapper();
    @Override
    public Object apply(Object obj) {
        return (int)(((float)obj) * 100);
    }
}

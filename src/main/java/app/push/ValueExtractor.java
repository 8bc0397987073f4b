/*
 * Returns field a of the given t.b value, through one shared stateless instance.
 */
package app.push;

import e.j.d.u.t;

public final class ValueExtractor implements h.a.j0.g_2<t.b, String> {

    public static final ValueExtractor INSTANCE = new ValueExtractor();

    @Override
    public String apply(t.b notification) {
        return notification.a;
    }
}

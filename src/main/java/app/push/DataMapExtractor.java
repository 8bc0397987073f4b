package app.push;

import e.j.d.u.t;

import java.util.Map;

/**
 * Returns the body held in field b.
 */
public final class DataMapExtractor implements h.a.j0.g_2<t.b, String> {

    public static final DataMapExtractor INSTANCE = new DataMapExtractor();

    @Override
    public String apply(t.b builder) {
        return builder.b;
    }
}

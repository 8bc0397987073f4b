/*
 * Keeps strings that do not contain "TVOD_EXP"; true ^ x negates the contains result.
 */
package app.billing2;

import h.a.j0.n_2;

public final class NonTvodFilter implements n_2 {
    public static final NonTvodFilter INSTANCE = new NonTvodFilter();

    @Override
    public final boolean a(Object obj) {
        return true ^ ((String) obj).contains("TVOD_EXP");
    }
}

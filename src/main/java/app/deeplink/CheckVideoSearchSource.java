/*
 * Predicate that is TRUE when a source string is "video" or "tv_global_search", ignoring case.
 */
package app.deeplink;

import h.a.j0.g_2;

public final class CheckVideoSearchSource implements g_2 {
    public static final CheckVideoSearchSource INSTANCE = new CheckVideoSearchSource();

    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        // Example: "VIDEO" gives TRUE. A null source gives FALSE, because equalsIgnoreCase on a
        // literal returns false for null.
        return Boolean.valueOf("video".equalsIgnoreCase(str) || "tv_global_search".equalsIgnoreCase(str));
    }
}

/*
 * Predicate that accepts exactly the string "showcase"; null and any other value give false.
 */
package app.feed.showcase;

public final class ShowcaseTypeFilter implements h.a.j0.n_2 {
    public static final ShowcaseTypeFilter INSTANCE = new ShowcaseTypeFilter();

    @Override
    public final boolean a(Object object) {
        return "showcase".equals((String) object);
    }
}

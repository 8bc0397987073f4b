/*
 * Stateless singleton predicate that returns true only for a string equal to the empty string.
 */
package app.form;

public final class EmptyStringPredicate implements h.a.j0.n_2 {
    public static final EmptyStringPredicate INSTANCE = new EmptyStringPredicate();

    @Override public final boolean a(Object text) {
        return ((String) text).equals("");
    }
}

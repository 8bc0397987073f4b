package app.main.handlers;

import h.a.j0.n_2;

/** Passes only when the incoming string equals the expected value. */
public final class StringMatchPredicate implements n_2<String> {
    public final String expected;

    public StringMatchPredicate(String expected) {
        this.expected = expected;
    }

    @Override public boolean a(String value) {
        // Throws NullPointerException on a null incoming value, while a null expected value just
        // fails the match.
        return value.equals(expected);
    }
}

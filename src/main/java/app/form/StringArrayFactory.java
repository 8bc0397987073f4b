/*
 * Returns a new String array of length n; refreshUi uses it when building its array of words.
 */
package app.form;

public final class StringArrayFactory implements h.a.j0.i_2 {
    public static final StringArrayFactory INSTANCE =
            new StringArrayFactory();

    @Override
    public final Object a(int n) {
        return new String[n];
    }
}

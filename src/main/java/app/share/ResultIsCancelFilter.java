/*
 * Tests an integer result code and passes only the value -1; every other code fails.
 */
package app.share;

public final class ResultIsCancelFilter implements h.a.j0.j_2 {
    public static final ResultIsCancelFilter INSTANCE = new ResultIsCancelFilter();

    @Override
    public final boolean a(int result) {
        return result == -1;
    }
}

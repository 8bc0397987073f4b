/*
 * Creates a String array of the requested length with every element null; a negative size throws
 * NegativeArraySizeException.
 */
package app.share;

public final class StringArrayFactory implements h.a.j0.i_2 {

    public static final StringArrayFactory INSTANCE = new StringArrayFactory();

    @Override
    public final Object a(int size) {
        return new String[size];
    }
}

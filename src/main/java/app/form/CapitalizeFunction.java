/*
 * Maps a string to itself with the first character upper-cased, e.g. "anna" to "Anna", for
 * refreshUi's name split.
 */
package app.form;

public final class CapitalizeFunction implements h.a.j0.g_2 {
    public static final CapitalizeFunction INSTANCE =
            new CapitalizeFunction();

    @Override
    public final Object apply(Object obj) {
        String name = (String) obj;
        return String.valueOf(name.charAt(0)).toUpperCase()
                + name.substring(1);
    }
}

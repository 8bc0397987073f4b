/*
 * Holds three strings fixed at construction and, when accept receives a Navigator, passes them to
 * openTargetTriple. They go in the same order in which the constructor received them.
 */
package app.deeplink;

public final class TripleStringConsumer implements h.a.j0.d_2 {
    public final String first;
    public final String second;
    public final String third;

    public TripleStringConsumer(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object obj) {
        String first = this.first;
        String second = this.second;
        String third = this.third;
        Navigator navigator = (Navigator) obj;
        int i = RouteController.defaultFlags;
        navigator.openTargetTriple(first, second, third);
    }
}

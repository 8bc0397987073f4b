// Stand-in for Google Play services' Task under its obfuscated name: the result of work that completes later.
package e.j.b.e.i;

public abstract class g_2<T> {
    // isSuccessful
    public abstract boolean m();

    // getResult
    public abstract T i();
}

// Stand-in for Google Play services' OnCompleteListener under its obfuscated name.
package e.j.b.e.i;

public interface c_2<T> {
    // onComplete
    void a(g_2<T> task);
}

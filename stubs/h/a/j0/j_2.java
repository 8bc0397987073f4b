// Stand-in for streamsupport's IntPredicate under the obfuscated name h.a.j0.j_2 (test is a).
package h.a.j0;

public interface j_2 {
    boolean a(int value);
}

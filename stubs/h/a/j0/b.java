// Stand-in for streamsupport's BinaryOperator under the obfuscated name h.a.j0.b (apply is a).
package h.a.j0;

public interface b<T> {
    T a(T left, T right);
}

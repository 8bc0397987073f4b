// Stand-in for streamsupport's joining combiner (obfuscated h.a.k0.m_2.a): appends the right builder to the left.
package h.a.k0;

import h.a.j0.b;

public final class m_2 {
    public static final b<StringBuilder> a = (left, right) -> left.append(right);

    private m_2() {
    }
}

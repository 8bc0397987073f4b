// Stand-in for streamsupport's StreamShape under the obfuscated name h.a.k0.s2.
package h.a.k0;

public enum s2 {
    REFERENCE,
    INT_VALUE
}

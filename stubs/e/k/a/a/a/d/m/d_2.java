// Stand-in for the IAB Open Measurement SDK (Position, obfuscated e.k.a.a.a.d.m.d_2).
package e.k.a.a.a.d.m;

public enum d_2 {
    PREROLL, MIDROLL, POSTROLL, STANDALONE
}

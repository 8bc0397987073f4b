// Stand-in for the IAB Open Measurement SDK (Owner, obfuscated e.k.a.a.a.d.i_2).
package e.k.a.a.a.d;

public enum i_2 {
    NATIVE, JAVASCRIPT, NONE
}

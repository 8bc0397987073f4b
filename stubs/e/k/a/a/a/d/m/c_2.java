// Stand-in for the IAB Open Measurement SDK (PlayerState, obfuscated e.k.a.a.a.d.m.c_2).
package e.k.a.a.a.d.m;

public enum c_2 {
    MINIMIZED, COLLAPSED, NORMAL, EXPANDED, FULLSCREEN
}

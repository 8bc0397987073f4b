// Stand-in for the IAB Open Measurement SDK (FriendlyObstructionPurpose, obfuscated e.k.a.a.a.d.g_2).
package e.k.a.a.a.d;

public enum g_2 {
    VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER
}

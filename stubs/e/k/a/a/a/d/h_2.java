// Stand-in for the IAB Open Measurement SDK (ImpressionType, obfuscated e.k.a.a.a.d.h_2).
package e.k.a.a.a.d;

public enum h_2 {
    BEGIN_TO_RENDER, ONE_PIXEL, VIEWABLE, AUDIBLE, DEFINED_BY_JAVASCRIPT, UNSPECIFIED, OTHER
}

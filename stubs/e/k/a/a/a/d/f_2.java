// Stand-in for the IAB Open Measurement SDK (CreativeType, obfuscated e.k.a.a.a.d.f_2).
package e.k.a.a.a.d;

public enum f_2 {
    VIDEO, AUDIO, NATIVE_DISPLAY, HTML_DISPLAY, DEFINED_BY_JAVASCRIPT
}

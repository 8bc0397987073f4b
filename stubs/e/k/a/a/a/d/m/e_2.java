// Stand-in for the IAB Open Measurement SDK (VastProperties, obfuscated e.k.a.a.a.d.m.e_2).
package e.k.a.a.a.d.m;

public class e_2 {
    public final boolean autoPlay;
    public final d_2 position;

    e_2(boolean autoPlay, d_2 position) {
        this.autoPlay = autoPlay;
        this.position = position;
    }

    /** Properties of a non-skippable ad. */
    public static e_2 a(boolean autoPlay, d_2 position) {
        return new e_2(autoPlay, position);
    }
}

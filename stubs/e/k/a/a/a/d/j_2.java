// Stand-in for the IAB Open Measurement SDK (Partner, obfuscated e.k.a.a.a.d.j_2).
package e.k.a.a.a.d;

public class j_2 {
    public final String name;
    public final String version;

    j_2(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static j_2 a(String name, String version) {
        if (name == null || name.isEmpty() || version == null || version.isEmpty()) {
            throw new IllegalArgumentException("partner name and version are required");
        }
        return new j_2(name, version);
    }
}

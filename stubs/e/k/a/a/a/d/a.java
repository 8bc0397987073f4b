// Stand-in for the IAB Open Measurement SDK (AdEvents, obfuscated e.k.a.a.a.d.a).
package e.k.a.a.a.d;

public class a {
    public final b session;

    a(b session) {
        this.session = session;
    }

    public static a a(b session) {
        return new a(session);
    }

    /** The ad's impression. */
    public void b() {
        session.event("impression");
    }

    /** The ad loaded, with its VAST properties. */
    public void c(e.k.a.a.a.d.m.e_2 properties) {
        session.event("loaded " + properties.position);
    }
}

// Stand-in for Firebase Instance ID's InstanceIdResult under its obfuscated name.
package e.j.d.q;

public interface o_2 {
    // getToken
    String a();
}

// Stand-in for the ad service's callback type (obfuscated e.n.g_2), which AdManager only holds.
package e.n;

public interface g_2 {
}

/*
 * Connectivity states used by NetworkMonitor, each carrying a string value.
 */
package app.network.connectivity;

public enum NetworkType {

    OFFLINE("offline"),
    WIFI("wifi"),
    CELLULAR("cellular"),
    UNDEFINED("");

    public final String value;

    NetworkType(String value) {
        this.value = value;
    }
}

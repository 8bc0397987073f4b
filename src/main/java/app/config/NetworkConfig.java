package app.config;

import app.form.binding.Bindable;
import app.form.binding.PlistKey;

/**
 * The local network settings: where the API server is and how requests are signed.
 */
public class NetworkConfig implements Bindable {
    /**
     * The scheme, with or without a colon ("http", "https:").
     */
    @PlistKey(value = "protocol")
    private String protocol;
    /**
     * Host and optional port, e.g. "127.0.0.1:8080".
     */
    @PlistKey(value = "host")
    private String host;
    /**
     * Key of the HMAC-SHA256 request signature; empty means requests are not signed.
     */
    @PlistKey(value = "hmac_secret")
    private String hmacSecret;
    /**
     * Sent as the "platform" parameter of every request.
     */
    @PlistKey(value = "platform")
    private String platform;
    /**
     * Sent as the "partner" parameter of every request.
     */
    @PlistKey(value = "device_name")
    private String deviceName;

    public NetworkConfig() {
    }

    /**
     * Callers must accept the scheme with or without its colon.
     */
    public String getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }

    /**
     * No default: null when unset, as well as the empty value that turns signing off.
     */
    public String getHmacSecret() {
        return hmacSecret;
    }

    /**
     * Media URLs are signed with the same secret as requests.
     */
    public String getSigningKey() {
        return hmacSecret;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Sent as "partner", not under its own name.
     */
    public String getDeviceName() {
        return deviceName;
    }
}

package app.playback.ads;

import java.util.UUID;

/**
 * A DRM license request: the scheme, the license server URL and the key request properties as
 * key, value pairs.
 */
public class DrmRequest {
    public final UUID uuid;
    public final String licenseUrl;
    /**
     * Stored as given, without a copy; index 2k holds a key and 2k+1 its value.
     */
    public final String[] requestProperties;

    public DrmRequest(UUID uuid, String licenseUrl, String[] requestProperties) {
        this.uuid = uuid;
        this.licenseUrl = licenseUrl;
        this.requestProperties = requestProperties;
    }
}

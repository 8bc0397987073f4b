/*
 * License URLs under the playready, widevine and fps keys; only the widevine one is read, by
 * Video.getLicenseUrl.
 */
package app.content.model;

import java.io.Serializable;

public class LicenseUrls implements Serializable {
    private String playready;
    private String widevine;
    private String fps;

    public String getWidevineUrl() {
        return widevine;
    }
}

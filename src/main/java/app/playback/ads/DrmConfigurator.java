/*
 * Builds an ExoPlayer DRM session manager from a DrmRequest: the license URL backs an HTTP
 * callback, paired header strings become key request properties, and the scheme UUID selects the
 * framework media DRM. Each instance makes its data source factory once, from a bandwidth meter
 * shared by the class.
 */
package app.playback.ads;

import com.prinorix.app.App;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DrmConfigurator {

    /**
     * Built once when the class loads and shared by all instances.
     */
    public static final DefaultBandwidthMeter defaultParams = new DefaultBandwidthMeter.Builder(null).build();

    public final DataSource.Factory dataSourceFactory;
    public DrmSessionManager drmSessionManager;

    public String streamType = "hls";


    public DrmConfigurator() {super();this.dataSourceFactory = App.instance.createDataSourceFactory(defaultParams);}


    public final DrmSessionManager buildDrmSessionManager(DrmRequest request) throws UnsupportedDrmException {

        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(request.licenseUrl, false, App.instance.buildHttpDataSourceFactory(null));
        HashMap<String, String> optionalKeyRequestParameters = null;
        String [] keyRequestProperties = request.requestProperties;
        // A null array or one with fewer than two strings means no extra key request properties.
        if (keyRequestProperties != null && keyRequestProperties.length >= 2) {

            optionalKeyRequestParameters = new HashMap <>();
            int i = 0;
            int i2 = i;

            // Reads the array as name, value pairs. Example: five strings give pairs (0,1) and
            // (2,3), then i reaches 4, which is not below 4, so the odd last string is ignored.
            do {

                int i3 = keyRequestProperties.length - 1;
                if (i >= i3)

                    break;

                // A name that appears twice keeps its last value, since HashMap put overwrites.
                optionalKeyRequestParameters.put(keyRequestProperties[i2], keyRequestProperties[i2 + 1]);
                i2 += 2;
                i += 2;

            } while (true);
        }
        if (optionalKeyRequestParameters != null){

            for (Map.Entry<String, String> entry : optionalKeyRequestParameters.entrySet()) {

                drmCallback.setKeyRequestProperty(entry.getKey(), entry.getValue());

            }
        }

        // Throws NullPointerException when the request carries no scheme UUID, for instance when
        // the bundle that filled it lacked one.
        Objects.requireNonNull(request.uuid);
        // One session only, no DRM sessions for clear content, clear samples wait for keys, and
        // released sessions are kept alive for 300000 ms, which is five minutes.
        return new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(request.uuid, FrameworkMediaDrm.DEFAULT_PROVIDER).setKeyRequestParameters(new HashMap<>())
                .setMultiSession(false).setUseDrmSessionsForClearContent(new int[0]).setPlayClearSamplesWithoutKeys(false).setLoadErrorHandlingPolicy(new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy()).setSessionKeepaliveMs(300000L).build(drmCallback);

    }
}

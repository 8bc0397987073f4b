package app.playback.ads;

import com.prinorix.app.App;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Builds DRM session managers from a license request, with a data source factory made once per
 * instance.
 */
public class DrmConfigurator {

    public static final e.j.b.c.p2.n_2 defaultParams = new e.j.b.c.p2.n_2.b(null).a();

    public final e.j.b.c.p2.j_2.a dataSourceFactory;
    public e.j.b.c.g2.w drmSessionManager;

    public String streamType = "hls";


    public DrmConfigurator() {super();this.dataSourceFactory = App.instance.createDataSourceFactory(defaultParams);}


    public final e.j.b.c.g2.w buildDrmSessionManager(DrmRequest request) {

        e.j.b.c.g2.h0 drmCallback = new e.j.b.c.g2.h0(request.licenseUrl, false, App.instance.buildHttpDataSourceFactory(null));
        HashMap<String, String> optionalKeyRequestParameters = null;
        String [] keyRequestProperties = request.keyRequestProperties;
        // Properties are read as key, value pairs; fewer than two entries adds no headers.
        if (keyRequestProperties != null && keyRequestProperties.length >= 2) {

            optionalKeyRequestParameters = new HashMap <>();
            int i = 0;
            int i2 = i;

            do {

                int i3 = keyRequestProperties.length - 1;
                // The loop stops once no full pair is left, so with an odd length the last key is
                // ignored. With five entries, pairs 0-1 and 2-3 are used and entry 4 is skipped.
                if (i >= i3)

                    break;

                // A repeated key keeps the value of its last pair.
                optionalKeyRequestParameters.put(keyRequestProperties[i2], keyRequestProperties[i2 + 1]);
                i2 += 2;
                i += 2;

            } while (true);
        }
        if (optionalKeyRequestParameters != null){

            for (Map.Entry<String, String> entry : optionalKeyRequestParameters.entrySet()) {

                drmCallback.d(entry.getKey(), entry.getValue());

            }
        }

        // A null scheme UUID fails here, after the callback is built but before the manager is
        // created.
        Objects.requireNonNull(request.uuid);
        return new DefaultDrmSessionManager(request.uuid, e.j.b.c.g2.n_2.a, drmCallback, new HashMap<>(),
                false, new int[0], false, new e.j.b.c.p2.r(), 300000L, null);

    }
}

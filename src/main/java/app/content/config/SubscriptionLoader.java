/*
 * Callback for a config request. It applies the ConfigResponse to the ConfigurationManager, merges
 * the response into the current Config when one exists, tells the App that the configuration has
 * loaded, and finally passes a Boolean success flag to the subject given at construction.
 */
package app.content.config;

import app.config.Config;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.network.response.ConfigResponse;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;

import h.a.i0.a;

public final class SubscriptionLoader implements BaseResponseCallback {

    public final ConfigurationManager session;
    public final a subject;

    public SubscriptionLoader(ConfigurationManager configurationManager, a subject) {
        this.session = configurationManager;
        this.subject = subject;
    }

    @Override
    public final void onResponse(DataResponse dataResponse) {
        // The flag starts false and becomes true only after every step succeeds. The finally block
        // passes it on whatever happens, but only DataRequestException is caught, so other
        // exceptions still propagate afterwards.
        Boolean result = Boolean.FALSE;
        try {
            ConfigResponse response = (ConfigResponse) dataResponse.getOrThrow();
            this.session.applyConfigResponse(response);
            // The merge runs only when the sections holder's a field is non-null, and that value
            // is cast to Config.
            Object config = ConfigurationManager.getSections().a;
            if (config != null) {
                ConfigurationManager.mergeConfig(response, (Config) config);
            }
            App.instance.onConfigurationLoaded();
            result = Boolean.TRUE;
        } catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            this.subject.d(result);
        }
    }
}

/*
 * Declares the callback that receives each dispatched event with its optional data.
 */
package truex.renderer.core;

import java.util.Map;

public interface AdEventSource {
    interface Listener {
        void onAdEvent(AdEvent event, Map<String, ?> data);
    }
}

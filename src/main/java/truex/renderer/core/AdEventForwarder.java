/*
 * Registered as a global listener on the web renderer, it relays every event from that renderer to
 * the TruexAdRenderer's own listeners, first stopping the renderer for some events.
 */
package truex.renderer.core;

import android.util.Log;

import java.util.Map;

public final class AdEventForwarder implements AdEventSource.Listener {
    public final TruexAdRenderer renderer;

    public AdEventForwarder(TruexAdRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onAdEvent(AdEvent event, Map data) {
        TruexAdRenderer renderer = this.renderer;
        Log.i("TruexAdRenderer:v2.4.1", "ad event received: " + event);

        // Events at these positions stop the renderer before they are dispatched.
        boolean stop;
        switch (event.ordinal()) {
            case 1:
            case 2:
            case 3:
            case 5:
                stop = true;
                break;
            default:
                stop = false;
                break;
        }
        if (stop) {
            renderer.stopRenderer();
        }

        // The dispatch is posted rather than called directly, so listeners run on the main thread
        // after any WebView teardown queued by stopRenderer.
        renderer.handler.post(() -> renderer.dispatch(event, data));
    }
}

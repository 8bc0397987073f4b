/*
 * Posted to the main-thread handler by signalAdError; when run, it dispatches AD_ERROR with the
 * error map to the global and AD_ERROR listeners.
 */
package truex.renderer.core;

import java.util.HashMap;

public final class AdErrorPoster implements Runnable {
    public final TruexAdRenderer renderer;
    public final HashMap errorData;

    public AdErrorPoster(TruexAdRenderer renderer, HashMap errorData) {
        this.renderer = renderer;
        this.errorData = errorData;
    }

    @Override
    public final void run() {
        this.renderer.dispatch(AdEvent.AD_ERROR, this.errorData);
    }
}

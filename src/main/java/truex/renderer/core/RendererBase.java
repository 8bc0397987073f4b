/*
 * Event-dispatching base for renderers; a null settings argument is replaced by fresh defaults, so
 * settings is never null.
 */
package truex.renderer.core;

import android.content.Context;

public abstract class RendererBase extends AdEventDispatcher {
    public final RenderSettings settings;

    public RendererBase(Context context, RenderSettings settings) {
        this.settings = settings == null ? new RenderSettings() : settings;
    }
}

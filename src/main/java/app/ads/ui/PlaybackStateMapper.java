/*
 * Mapping step that ignores its input and always returns the primary italic style spec from the
 * host fragment's font manager.
 */
package app.ads.ui;

import h.a.j0.g_2;

public final class PlaybackStateMapper implements g_2 {
    public final ProductOfferingFragment host;

    public PlaybackStateMapper(ProductOfferingFragment host)
    {
        super();
        this.host = host;
    }

    @Override
    public Object apply(Object value)
    {
        return (Object)this.host.fontManager.getPrimaryItalicStyle();
    }
}

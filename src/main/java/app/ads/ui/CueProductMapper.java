/*
 * Casts the incoming ContentItem to CueProduct and returns it; an input that is not a CueProduct
 * throws ClassCastException.
 */
package app.ads.ui;

import app.content.model.ContentItem;
import app.cue.model.CueProduct;

import h.a.j0.g_2;

public final class CueProductMapper implements g_2 {
    public static final CueProductMapper INSTANCE = new CueProductMapper();

    public CueProductMapper()
    {
        super();
    }

    @Override
    public Object apply(Object value)
    {
        ContentItem item = (ContentItem)value;
        return (CueProduct)item;
    }
}

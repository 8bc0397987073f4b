/*
 * Reads the int under "position" from a Bundle; Bundle.getInt returns 0 when the key is absent.
 */
package app.playback.pager;

import android.os.Bundle;

public final class PositionExtractor implements h.a.j0.g_2 { // function
    public static final PositionExtractor INSTANCE = new PositionExtractor();

    @Override
    public final Object apply(Object value) {
        Bundle b = (Bundle) value;
        return b.getInt("position");
    }
}

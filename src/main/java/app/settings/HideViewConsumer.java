/*
 * Hides whatever View it receives by setting it GONE, so it also takes no layout space.
 */
package app.settings;

import android.view.View;

public final class HideViewConsumer implements h.a.j0.d_2 {
    public static final HideViewConsumer instance = new HideViewConsumer();

    @Override
    public final void accept(Object obj) {
        ((View) obj).setVisibility(View.GONE);
    }
}

/*
 * Sets a View's visibility from the stored flag: VISIBLE when true, GONE when false, so a hidden
 * view takes no layout space.
 */
package app.share;

import android.view.View;

import h.a.j0.d_2;

public final class VisibilityConsumer implements d_2 {
    public final boolean visible;

    public VisibilityConsumer(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void accept(Object obj) {
        if (visible)
            ((View)obj).setVisibility(View.VISIBLE);
        else
            ((View)obj).setVisibility(View.GONE);
    }
}

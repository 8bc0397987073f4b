/*
 * Keeps the FocusManager base's handling of focus changes, then has the owning TvDrawerPresenter
 * restyle the changed view, always with animation.
 */
package app.ui.avatar;

import android.view.View;

import app.cast.keys.FocusManager;

import java.util.Collection;

public class DrawerFocusGroup extends FocusManager {
    public final TvDrawerPresenter drawer;

    public DrawerFocusGroup(TvDrawerPresenter drawer, Collection<View> views) {
        super(views);
        this.drawer = drawer;
    }

    @Override
    public void onFocusChanged(View view, boolean hasFocus) {
        super.onFocusChanged(view, hasFocus);
        this.drawer.updateItemFocus(view, true);
    }
}

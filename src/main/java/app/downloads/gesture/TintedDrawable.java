/*
 * Supplies the focused state attribute as the state id that StateListFocusDrawable requests
 * through computeStateId.
 */
package app.downloads.gesture;

import android.graphics.drawable.Drawable;

public class TintedDrawable extends StateListFocusDrawable {
    public TintedDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int computeStateId() {
        return android.R.attr.state_focused;
    }
}

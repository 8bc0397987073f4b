/*
 * Supplies the selected state attribute as the state id that StateListFocusDrawable asks for
 * through computeStateId.
 */
package app.downloads.gesture;

import android.graphics.drawable.Drawable;

public class SelectedStateDrawable extends StateListFocusDrawable {
    public SelectedStateDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int computeStateId() {
        return android.R.attr.state_selected;
    }
}
